import javax.microedition.lcdui.Canvas;

public class BaseForm extends ScrollableList {
	/** Command that returns to the parent listener */
	public static final Caption backCommand = new Caption("Назад");
	/** Command that returns to the shared listener */
	public static final Caption exitCommand = new Caption("Назад");
	/** Listener shared by all forms */
	private static AppContext currentListener = null;
	/** Listener that receives back navigation for this form */
	public AppContext parentListener = null;
	/** Left softkey command, synchronized with associated title */
	private Caption leftCommand = null;
	/** Right softkey command, synchronized with associated hint title */
	public Caption rightCommand = null;
	/** Represents command executed when default action is activated */
	public Caption defaultCommand = null;
	/** Last left softkey label that was shown */
	private String lastLeftTitle = null;
	/** Last right softkey label that was shown */
	private String lastRightTitle = null;
	
	public BaseForm() {
		this(null);
	}

	public BaseForm(AppContext listener) {
		super();
		if (null == listener) {
			// Without a listener the form is its own parent, so goBack shows the form
			// itself.
			listener = this;
		}
		this.parentListener = listener;
	}
	
	/**
	 * Handles a softkey command.
	 * @param command activated command.
	 */
	public void onCommand(Caption command) {
		// Commands are compared by reference, so only these shared instances match.
		if (command == backCommand) {
			goBack();
			return;
		} else if (command == exitCommand) {
			notifyListener();
			return;
		}
	}

	/**
	 * Overrides current listener.
	 * @param listener new listener.
	 */
	public static void setListener(AppContext listener) {
		currentListener = listener;
	}
	
	/**
	 * Returns to the parent listener, or to the shared
	 * listener if there is none.
	 */
	public final void goBack() {
		if (null != parentListener) {
			parentListener.show();
		} else {
			notifyListener();
		}
	}
	
	/**
	 * Returns to the shared listener, if one is set.
	 */
	public static void notifyListener() {
		if (null != currentListener) {
			currentListener.show();
		}
	}

	/**
	 * Changes the selected index and updates softkey labels.
	 * @param index new item index.
	 */
	public final void setSelectedIndex(int index) {
		super.setSelectedIndex(index);
		refreshCommands();
	}
	
	/**
	 * Synchronize the softkey labels with associated command names.
	 */
	private void refreshCommands() {
		String left = null;
		String right = null;
		Caption leftCmd = getLeftCommand();
		Caption rightCmd = rightCommand;
		if (null != leftCmd) {
			left = leftCmd.text;
		}

		if (null != rightCmd) {
			right = rightCmd.text;
		}

		// Compares references, not contents, so equal text in new strings still redraws the
		// labels.
		if (left != lastLeftTitle || right != lastRightTitle) {
			setSoftKeyLabels(left, right);
			lastLeftTitle = left;
			lastRightTitle = right;
		}
	}

	/**
	 * Gets the left command, preferring the selected item's own command.
	 * @return active command.
	 */
	public final Caption getLeftCommand() {
		Caption cmd = leftCommand;
		int item = getSelectedIndex();
		BaseItem current;

		// A selected CommandItem replaces the form's left command, so the left label changes with
		// the selection.
		if (item >= 0 && (current = getItem(item)) instanceof CommandItem) {
			cmd = ((CommandItem) current).getCommand();
		}
		return cmd;
	}


	/**
	 * Setup left command.
	 * @param command which association will be changed.
	 */
	public final void setLeftCommand(Caption command) {
		leftCommand = command;
		refreshCommands();
	}


	/**
	 * Setup right command.
	 * @param command which association will be changed.
	 */
	public final void setRightCommand(Caption command) {
		rightCommand = command;
		refreshCommands();
	}


	/**
	 * Add new command to the softkey.
	 * @param command which association is changed.
	 */
	public final void addCommand(Caption command) throws Exception {
		// Only two softkeys exist; a third command is rejected and the existing ones are kept.
		if (null != leftCommand && null != rightCommand) {
			throw new Exception("Too many commands for form. Only two are aloowed!");
		} else if (null == leftCommand) {
			setLeftCommand(command);
		} else {
			setRightCommand(command);
		}
	}


	/**
	 * Remove all commands from softkeys.
	 */
	public final void clearCommands() {
		setLeftCommand(null);
		setRightCommand(null);
	}

	public void handleKey(int keyCode) {
		switch (keyCode) {
			case -8:
			case Canvas.KEY_NUM5:
				// A null item is tolerated here.
				BaseItem current = getItem(getSelectedIndex());
				// The item handles the key first, then the default command runs even if the item
				// was not actionable.
				if (null != current && current.isSelectable()) {
					current.onKey(keyCode);
				}
				if (null != defaultCommand) {
					onCommand(defaultCommand);
				}
				return;
		}
		
		super.handleKey(keyCode);
	}
	
	public final void activateLeft() {
		Caption cmd = getLeftCommand();
		if (null != cmd) {
			onCommand(cmd);
		}
	}
	
	public final void activateRight() {
		Caption cmd = rightCommand;
		if (null != cmd) {
			onCommand(cmd);
		}
	}
}
