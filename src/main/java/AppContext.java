import javax.microedition.lcdui.Graphics;

/**
 * A screen drawn on its own GameCanvas, with a title bar and two soft-key labels.
 */
public abstract class AppContext {
	public String title = null;
	public String leftLabel = null;
	public String rightLabel = null;
	public boolean fullScreen = false;

	/**
	 * Each screen owns one canvas, built with the screen, so showing a screen also makes its own
	 * canvas current.
	 */
	private final GameCanvas canvas = new GameCanvas(this);

	/** Makes this screen current. */
	public void show() {
		App.show(this, canvas);
	}

	public final void repaint() {
		canvas.repaint();
	}

	/** Repaints an area given in content coordinates, under the top bar. */
	public final void repaint(int x, int y, int width, int height) {
		// Content y 0 is the first row under the title bar. In full screen the offset is 0.
		int top = hasTopBar() ? App.getTheme().getTitleBarHeight() : 0;
		canvas.repaint(x, y + top, width, height);
	}

	public void setTitle(String title) {
		this.title = title;
		canvas.setTitle(title);
		repaint();
	}

	public void setSoftKeyLabels(String left, String right) {
		leftLabel = left;
		rightLabel = right;
		canvas.setSoftKeyLabels(left, right);
		repaint();
	}

	public final boolean hasTopBar() {
		return !fullScreen;
	}

	public final boolean hasBottomBar() {
		return !fullScreen;
	}

	/** @return true while this screen is the current one */
	public final boolean isReady() {
		// Being current in App is not enough. The canvas must also be shown, so this is false
		// while another displayable, such as an alert, covers it.
		return App.getCurrentScreen() == this && canvas.isShown();
	}

	public int getItemWidth() {
		return canvas.getWidth();
	}

	/** @return the canvas height less the bars */
	public final int getViewHeight() {
		int height = canvas.getHeight();
		if (hasTopBar()) height -= App.getTheme().getTitleBarHeight();
		// Example: a 320 high canvas with a 30 title bar and a 25 soft-key bar gives 265. Full
		// screen gives 320.
		if (hasBottomBar()) height -= App.getTheme().getSoftKeyBarHeight();
		return height;
	}

	public void handleKey(int keyCode) {
		// Code -21 calls activateLeft and -22 calls activateRight. Other codes do nothing unless a
		// subclass overrides this.
		if (-21 == keyCode) activateLeft();
		else if (-22 == keyCode) activateRight();
	}

	public void handleKeyRepeat(int keyCode) {
	}

	public void handleKeyRelease(int keyCode) {
	}

	public void handlePress(int x, int y) {
	}

	public void handleDrag(int x, int y) {
	}

	public void handleRelease(int x, int y) {
	}

	public void activateLeft() {
	}

	public void activateRight() {
	}

	/** Called when another screen replaces this one. */
	public void onHide() {
	}

	/** Fills the content area with the theme background. */
	public void paintContent(Graphics g) {
		App.getTheme().fillBackground(g);
	}

	public abstract void paint(Graphics g);

	public static boolean clipIntersects(Graphics g, int x, int y, int width, int height) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		// The test is half-open. An area that only touches the clip edge, as x = clipX + clipWidth
		// does, does not intersect, and a zero width or height never does.
		return x < clipX + g.getClipWidth() && clipX < x + width
			&& y < clipY + g.getClipHeight() && clipY < y + height;
	}
}
