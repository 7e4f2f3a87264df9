import javax.microedition.lcdui.Canvas;

public class MenuScreen extends ScrollableList {
	public AppContext screen;

	public MenuScreen() {
		super();
		super.setPadding(0);
		BaseRenderer renderer = App.getTheme();
		super.setSoftKeyLabels(renderer.getOkLabel(), null);
	}

	/**
	 * Calls this() first to set the padding and the soft-key labels, then sets the title.
	 */
	public MenuScreen(String label, AppContext scr) {
		this();
		screen = scr;
		setTitle(label);
		setScreen(scr);
	}

	public final void setScreen(AppContext scr) {
		screen = scr;
		BaseRenderer renderer = App.getTheme();
		// The right label is shown only when there is a screen to go back to.
		setSoftKeyLabels(renderer.getOkLabel(), scr == null ? null : renderer
			.getCancelLabel());
	}

	public void addItem(MenuItem item) {
		// Items are wrapped in BaseBox because activateItem acts only on BaseBox items.
		super.addItem(new BaseBox(item));
	}

	/**
	 * The selected item is activated before entering.
	 */
	public final void activateLeft() {
		activateSelected();
		super.activateLeft();
	}

	public final void activateRight() {
		goBack();
		super.activateRight();
	}

	public void handleKey(int keyCode) {
		boolean overrun  = false;
		boolean underrun = false;
		// Overrun and underrun are decided from the selection before super.handleKey moves it.
		switch (keyCode) {
		case -6:
		case Canvas.KEY_NUM8:
			if (hasNoSelectableAfter(getSelectedIndex())) {
				overrun = true;
			}
			break;
		case -1:
		case Canvas.KEY_NUM2:
			if (hasNoSelectableBefore(getSelectedIndex()) && (getItemCount() > 1)) {
				underrun = true;
			}
			break;
		// These two keys are handled here and never reach super.handleKey.
		case -22:
			goBack();
			return;

		case -21:
			activateSelected();
			return;
		}

		super.handleKey(keyCode);

		// wrap the selection around to the first or last scrollable item
		int index;
		// If no scrollable item is found, this falls back to the first item, or to the last one
		// when going up.
		if (overrun) {
			for (index = 0; index < getItemCount(); ++index) {
				if (getItem(index).isSelectable()) {
					break;
				}
			}
			if (index >= getItemCount()) {
				index = 0;
			}
			scrollToItem(index);
		} else if (underrun) {
			for (index = getItemCount() - 1; index >= 0; --index) {
				if (getItem(index).isSelectable()) {
					break;
				}
			}
			if (index < 0) {
				index = getItemCount() - 1;
			}
			scrollToItem(index);
		}
	}

	private boolean hasNoSelectableBefore(int anIndex) {
		for (int i = anIndex - 1; i >= 0; --i) {
			BaseItem item = getItem(i);
			if (item.isSelectable()) {
				return false;
			}
		}
		return true;
	}

	private boolean hasNoSelectableAfter(int anIndex) {
		for (int i = anIndex + 1; i < getItemCount(); ++i) {
			BaseItem item = getItem(i);
			if (item.isSelectable()) {
				return false;
			}
		}
		return true;
	}

	private void goBack() {
		if (screen != null) {
			screen.show();
		}
	}

	private void activateSelected() {
		activateItem(getSelectedIndex());
	}

	private void activateItem(int index) {
		BaseItem menuItem = getItem(index);
		if (menuItem instanceof BaseBox) {
			BaseBox item = (BaseBox) menuItem;
			scrollToItem(index);
			item.activate();
		}
	}
}
