import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Text item that fires an associated command.
 * @see TextItem
 */
public final class ActionItem extends TextItem implements CommandItem {
	public Caption command = null;
	
	/**
	 * Creates basic menu item.
	 * @param text string
	 * @param command command associated
	 */
	public ActionItem(String text, Caption command) {
		skipBackground = false;
		setText(text);
		this.command = command;
	}

	/**
	 * Fires current selected command.
	 */
	private void fireCommand() {
		// An item without a command does nothing on activation.
		if (null == command) {
			return;
		}
		AppContext listener = owner;
		// Commands reach only a BaseForm owner; any other owner ignores them.
		if (listener instanceof BaseForm) {
			((BaseForm) listener).onCommand(command);
		}
	}

	public final boolean isSelectable() { return true; }
	public final void onKey(int keyCode) {
		switch (keyCode) {
			case -8:
			case Canvas.KEY_NUM5:
				fireCommand();
				return;
		}
		
		super.onKey(keyCode);
	}

	public final void onPointerPress(int x, int y) {
		// A tap on the item fires its command.
		fireCommand();
		super.onPointerPress(x, y);
	}

	public final int[] computePreferredSize(TextStyle theme, int windowWidth, int windowHeight) {
		// Text is measured 6 pixels narrower to leave a 3-pixel margin on each side of the box.
		int height = (measureText(theme, windowWidth - 6, windowHeight))[1];
		height += 6;
		return new int[] {windowWidth, height};
	}

	public final void paintContent(Graphics g, TextStyle theme, int windowWidth, int windowHeight, boolean focus) {
		windowWidth -= 6;
		int height = (measureText(theme, windowWidth, windowHeight))[1];
		// The text is centred vertically and starts at x 3, matching the margin used in
		// computePreferredSize.
		super.paintText(g, theme, 3, (windowHeight - height) / 2, windowWidth, height, focus);
	}

	public final Caption getCommand() {
		return command;
	}

	/**
	 * Renders background of this item.
	 * @param g destination graphics context.
	 * @param theme given style format.
	 * @param width item width.
	 * @param height item height.
	 * @param selected true if the item is currently selected.
	 */
	public final void paintBackground(Graphics g, TextStyle theme, int width, int height, boolean selected) {
		// Selection only changes colours; the rounded shape and insets stay the same.
		int fore = selected ? theme.shadowColor : theme.backColor;
		g.setColor(fore);
		// A 1-pixel inset keeps the rounded outline inside the item bounds.
		g.fillRoundRect(1, 1, width - 2, height - 2, 5, 5);
		g.setColor(selected ? theme.borderColor : theme.outlineColor);
		g.drawRoundRect(1, 1, width - 2, height - 2, 5, 5);
	}
}
