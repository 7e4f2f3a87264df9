/*
 * Radio-style choice of ticket mode among three check boxes, where the box index is the mode
 * number. show ticks the box for the saved settings.ticketMode, key presses move the tick to the
 * focused box, OK saves it and Cancel restores it, and both then notify the listener. When the
 * checksum equals expectedChecksum, OK accepts only mode 1; for the other modes it shows the
 * activation screen without saving or notifying.
 */
import javax.microedition.lcdui.Canvas;

public final class TicketMenu extends BaseForm
{		
	private final Caption okCommand = new Caption("ОК");
	private final Caption cancelCommand = new Caption("Отмена");
	
	/**
	 * The index in this array is the value stored as settings.ticketMode.
	 */
	private final CheckBox[] ticketItems = new CheckBox[]
	{
		new CheckBox("Симуляция экзамена ГИБДД"),
		new CheckBox("Выбирать номер билета"),
		new CheckBox("Все билеты один за другим")
   	};
		
	public TicketMenu(AppContext context)
	{
		super(context);
		
		setTitle("Выбор билета");

		// Adding in array order keeps each form index equal to its mode index, which handleKey
		// relies on.
		for (int i = 0; i < ticketItems.length; i++)
			addItem(ticketItems[i]);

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
	
	public final void show()
	{
		// The ticks are rebuilt from settings on each show, so an unsaved change from an earlier
		// visit is dropped.
		selectTicket(Config.settings.ticketMode);
		
		super.show();
	}
	
	private void selectTicket(int ticket)
	{
		// One box ends up checked when ticket is in range; an out-of-range value clears them all.
		for (int i = 0; i < ticketItems.length; i++)
			ticketItems[i].checked = i == ticket;
	}
	
	private int getSelectedTicket()
	{
		// With no box checked the result falls back to mode 0.
		int result = 0;
		
		for (int i = 0; i < ticketItems.length; i++)
		{	
			if (ticketItems[i].checked)
			{
				result = i;
				
				break;
			}
		}
		
		return result;
	}
	
	public final void handleKey(int keyCode)
	{
		switch (keyCode)
		{
			case -8:
			case Canvas.KEY_NUM5:
				selectTicket(getSelectedIndex());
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
			// Memorize selected ticket.
			int ticketIndex = getSelectedTicket();

			if (0 == (Config.expectedChecksum ^ Config.checksum.computeChecksum()) && ticketIndex != 1)
			{
				new ActivationScreen(MainMenu.getInstance()).show();
				
				return;
			}
			
			Config.settings.setTicketMode(ticketIndex);
		}
		else if (cancelCommand == cmd)
			selectTicket(Config.settings.ticketMode);
	
		notifyListener();
	}
}
