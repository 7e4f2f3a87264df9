/*
 * Lets the user tick which rule sections are used, with one check box per entry of Config.rules in
 * the same order. Ticks change only the boxes until OK copies them into the rules. Cancel restores
 * the boxes from the rules. Either command then notifies the listener.
 */
import javax.microedition.lcdui.Canvas;

public final class SectionMenu extends BaseForm
{	
	private final Caption okCommand = new Caption("ОК");
	private final Caption cancelCommand = new Caption("Отмена");
	
	private CheckBox[] sectionItems;

	public SectionMenu(AppContext context)
	{
		super(context);
		
		setTitle("Выберите разделы");
		
		// Config.rules must be set before this form is built, and sectionItems[i] stays paired
		// with rules[i].
		sectionItems = new CheckBox[Config.rules.length];

		for (int i = 0; i < Config.rules.length; i++)
		{
			sectionItems[i] = new CheckBox(Config.rules[i].toString());
			sectionItems[i].checked = Config.rules[i].selected;
			addItem(sectionItems[i]);
		}
		
		try
		{
			addCommand(okCommand);
			addCommand(cancelCommand);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void toggleSection(int section)
	{
		sectionItems[section].checked = !sectionItems[section].checked;
	}
	
	public final void handleKey(int keyCode)
	{
		switch (keyCode)
		{
			case -8:
			case Canvas.KEY_NUM5:
				// This relies on the focused item index equalling the rule index, which holds
				// because only these check boxes are added.
				toggleSection(getSelectedIndex());
				invalidate();
				repaint();
				break;
				
			default:
				super.handleKey(keyCode);
				break;
		}
	}
	
	public final void onCommand(Caption cmd)
	{
		if (okCommand == cmd)
		{
			for (int i = 0; i < Config.rules.length; i++) 
				Config.rules[i].setSelected(sectionItems[i].checked);
		}
		else if (cancelCommand == cmd)
		{
			for (int i = 0; i < Config.rules.length; i++)
				sectionItems[i].checked = Config.rules[i].selected;
		}
	
		notifyListener();
	}
}
