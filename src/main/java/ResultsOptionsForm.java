/*
 * Lets the user pick one of three error display modes, with the check boxes acting as a radio
 * group. selectOption checks exactly the given index. OK saves the checked index to
 * Config.settings, and cancel restores the saved mode. Either command then returns to the shared
 * listener.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Form that lets the player choose how errors are displayed.
 */
public final class ResultsOptionsForm extends BaseForm {

	private final Caption okCommand = new Caption("ОК");
	private final Caption cancelCommand = new Caption("Отмена");
	private final CheckBox[] options = new CheckBox[] {
		new CheckBox("После каждого вопроса"),
		new CheckBox("В конце билета"),
		new CheckBox("Не отображать")
	};

	public ResultsOptionsForm(AppContext listener) {
		super(listener);
		setTitle("Отображение ошибок");
		addItem(options[0]);
		addItem(options[1]);
		addItem(options[2]);
		// A saved mode outside 0 to 2 leaves nothing checked, so getSelectedOption would return 0.
		selectOption(Config.settings.errorDisplayMode);
		try {
			// On a new form the first command fills the left softkey and the second fills the
			// right, so no exception occurs here.
			addCommand(okCommand);
			addCommand(cancelCommand);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void selectOption(int index) {
		for (int i = 0; i < options.length; ++i) {
			options[i].checked = i == index;
		}
	}

	private int getSelectedOption() {
		for (int i = 0; i < options.length; ++i) {
			if (options[i].checked) {
				return i;
			}
		}

		return 0;
	}

	public final void handleKey(int keyCode) {
		switch (keyCode) {
			case -8:
			case Canvas.KEY_NUM5:
				// List rows and options share indexes because the options were added in order as
				// the only items.
				selectOption(getSelectedIndex());
				invalidate();
				repaint();
				return;
		}

		super.handleKey(keyCode);
	}

	public final void onCommand(Caption command) {
		if (okCommand == command) {
			Config.settings.setErrorDisplayMode(getSelectedOption());
		} else if(cancelCommand == command) {
			selectOption(Config.settings.errorDisplayMode);
		}

		// Runs for every command, including ones that match neither branch.
		notifyListener();
	}
}
