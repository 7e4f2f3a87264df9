import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base class for drawing the screen.
 */
public abstract class BaseRenderer {
	/**
	 * Bold and medium size, larger than the other two.
	 */
	public static Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	
	/**
	 * Draws a gradient with given colors, line by line.
	 * @param g dest graphics.
	 * @param x start point x.
	 * @param y start point y.
	 * @param width gradient width.
	 * @param height gradient height.
	 * @param vertical true if the gradient runs from top to bottom.
	 * @param colorA first color.
	 * @param colorB second color.
	 * @param percent position at which the second color is strongest.
	 */
	public static void drawGradient(Graphics g, int x, int y, int width, int height, boolean vertical, int colorA, int colorB, double percent) {
		int sourceRed = (colorA & 0xFF0000) >> 16;
		int sourceGreen = (colorA & 0xFF00) >> 8;
		int sourceBlue = (colorA & 0xFF);
		int targetRed = (colorB & 0xFF0000) >> 16;
		int targetGreen = (colorB & 0xFF00) >> 8;
		int targetBlue = (colorB & 0xFF);
		int current;
		int total = vertical
				? height
				: width;

		for (current = 0; current < total; ++current) {
			// The mix depends on the distance from percent; at percent 0.1 the line at 10% is pure
			// colorB and the far lines move towards colorA.
			double ratio = Math.abs(percent - ((double) current / total));
			// The two weights always add up to 1, so every channel stays between the two colour
			// values as long as the distance stays at most 1.
			double invRatio = 1.0 - ratio;

			// Casting truncates each channel, so a mix of 127.9 becomes 127.
			g.setColor((int) (ratio * sourceRed + invRatio * targetRed),
				(int) (ratio * sourceGreen + invRatio * targetGreen),
				(int) (ratio * sourceBlue + invRatio * targetBlue));
			if(vertical) {
				// The line covers width + 1 pixels because drawLine includes both ends.
				g.drawLine(x, y + current, x + width, y + current);
			} else {
				g.drawLine(x + current, y, x + current, y + height);
			}
		}
	}


	public abstract TextStyle getBackgroundStyle();

	/**
	 * Gets the background image of the lists.
	 * @return background image.
	 */
	public abstract Image getBackgroundImage();

	/**
	 * Gets format type of the soft-key bar.
	 * @return format type.
	 */
	public abstract TextStyle getSoftKeyStyle();

	/**
	 * Gets height of the soft-key bar at the bottom.
	 * @return font height plus two pixels.
	 */
	public final int getSoftKeyBarHeight() {
		// The two extra pixels leave room for the outline line drawn at the top of the bar.
		return getSoftKeyStyle().font.getHeight() + 2;
	}

	/**
	 * Gets the label of a cancel command.
	 * @return label string object.
	 */
	public abstract String getCancelLabel();

	/**
	 * Gets the label of an OK command.
	 * @return label string object.
	 */
	public abstract String getOkLabel();

	/**
	 * Gets format type associated with currently-selected item.
	 * @return format type.
	 */
	public abstract TextStyle getSelectedStyle();

	/**
	 * Gets format type of the title bar.
	 * @return format type.
	 */
	public abstract TextStyle getTitleStyle();

	/**
	 * Gets height of the title bar at the top.
	 * @return font height plus two pixels.
	 */
	public final int getTitleBarHeight() {
		return getTitleStyle().font.getHeight() + 2;
	}

	/**
	 * Gets the pixel width of the scroll bar.
	 * @return default is 6 pixels.
	 */
	public int getScrollWidth() {
		return 6;
	}

	/**
	 * Renders background context.
	 * @param g destination graphics context.
	 */
	public final void fillBackground(Graphics g) {
		// Only the current clip area is filled, so a partial repaint does not clear the rest of
		// the screen.
		TextStyle style = getBackgroundStyle();
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		int back = style.backColor;
		g.setColor(back);
		g.fillRect(clipX, clipY, clipWidth, clipHeight);
	}
	
	/**
	 * Renders the soft-key labels with font requested and colors.
	 * @param g destination graphics context
	 * @param left left text part
	 * @param leftSel true if the left text part is selected
	 * @param right right text part
	 * @param rightSel true if the right text part is selected
	 * @param width width of the bar.
	 * @param height height of the bar; the text is drawn with its bottom there.
	 */
	public final void drawSoftKeyBar(Graphics g, String left, boolean leftSel, String right, boolean rightSel, int width, int height) {
		TextStyle style = getSoftKeyStyle();
		
		drawSoftKeyBarGradient(g, 0, 0, width, height);
		g.setColor(style.outlineColor);
		g.drawLine(0, 0, width, 0);

		int fore = style.textColor;
		int back = style.borderColor;
		Font font = style.font;
		g.setFont(font);
		// Half a space width keeps the labels off the screen edges.
		int gap = font.charWidth(' ') / 2;
		// A selected label uses the border colour in place of the text colour.
		g.setColor(leftSel ? back : fore);
		// Text is anchored at its bottom on the bar height, so it sits on the bar's lower
		// edge.
		g.drawString(left, gap, height, Graphics.LEFT | Graphics.BOTTOM);
		g.setColor(rightSel ? back : fore);
		g.drawString(right, width - gap, height, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * Sets new background image for this render.
	 * @param image new background image.
	 */
	public abstract void setBackgroundImage(Image image);
	
	/**
	 * Draws soft-key bar gradient with current soft-key bar style.
	 * @param g destination graphics context.
	 * @param x X position of the upper-left corner.
	 * @param y Y position of the upper-left corner.
	 * @param width width of the rendered gradient.
	 * @param height height of the rendered gradient.
	 */
	public final void drawSoftKeyBarGradient(Graphics g, int x, int y, int width, int height) {
		drawGradient(g, x, y, width, height, true, getSoftKeyStyle().backColor, getSoftKeyStyle().shadowColor, 0.1);
	}
	
	/**
	 * Renders selected gradient.
	 * @param g destination graphics object.
	 * @param x X position of the upper-left corner.
	 * @param y Y position of the upper-left corner.
	 * @param width width of the rendered gradient.
	 * @param height height of the rendered gradient.
	 */
	public final void drawSelectedGradient(Graphics g, int x, int y, int width, int height) {
		drawGradient(g, x, y, width, height, false, getSelectedStyle().backColor, getSelectedStyle().shadowColor, 0.8);
	}
	
	/**
	 * Renders the title bar text block.
	 * @param g destination graphics context.
	 * @param text text that will be drawn at the center.
	 * @param width width of the bar.
	 * @param height height of the bar.
	 */
	public final void drawTitleBar(Graphics g, String text, int width, int height) {
		TextStyle style = getTitleStyle();
		drawTitleBarGradient(g, width, height);
		g.setColor(style.outlineColor);
		// The outline goes on the last row of the bar, which is height - 1.
		g.drawLine(0, height - 1, width, height - 1);
		g.setFont(style.font);
		g.setColor(style.textColor);
		// The text starts one pixel down, under the top edge of the gradient.
		g.drawString(text, width / 2, 1, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Renders the title bar gradient background.
	 * @param g destination graphics context.
	 * @param width width of the gradient.
	 * @param height height of the gradient.
	 */
	public final void drawTitleBarGradient(Graphics g, int width, int height) {
		drawGradient(g, 0, 0, width, height, true, getTitleStyle().backColor, getTitleStyle().shadowColor, 0.6);
	}

	/**
	 * Draws list scrollbar.
	 * @param g destination graphics context.
	 * @param x X position to draw at.
	 * @param y Y position to draw at
	 * @param width width of scroll bar.
	 * @param height height of scroll bar.
	 * @param index scroll position.
	 * @param count total scrollable size.
	 */
	public final void drawScrollBar(Graphics g, int x, int y, int width, int height, int index, int count) {
		int actual = getScrollWidth();
		// The bar is right-aligned inside the given width and uses the renderer's own scroll
		// width.
		int left = x + width - actual;
		drawSelectedGradient(g, left, y, actual, height);
		g.setColor(getSelectedStyle().outlineColor);
		g.drawLine(left, y, left, y + height);

		// When count equals height, range is zero and the offset divides by zero, giving NaN or
		// infinity.
		int range = count - height;
		// The thumb size is the visible fraction of the height; with height 100 and count 400 it
		// is 25.
		int barSize = (int) MathUtil.round(height * ((double) height / count));
		// The thumb is at least two scroll widths tall, 12 pixels by default, so it stays visible
		// on long lists.
		int thumbSize = Math.max(barSize, 2 * actual);
		int halfBar = thumbSize / 2;
		// The offset runs from 0 to height minus thumb as index goes from 0 to range.
		int barOffset = (int) MathUtil.round((double) index / range * (height - 2 * halfBar));
		// Adding and then removing halfBar leaves the top of the thumb at y + barOffset.
		drawSelectedFill(g, left, y + halfBar + barOffset - halfBar, actual, thumbSize);
	}
	
	/**
	 * Renders fill for selected item.
	 * @param g destination graphics context.
	 * @param x X position of the upper-left corner.
	 * @param y Y position of the upper-left corner.
	 * @param width width of the gradient.
	 * @param height height of the gradient.
	 */
	public final void drawSelectedFill(Graphics g, int x, int y, int width, int height) {
		drawGradient(g, x, y, width, height, false, getSelectedStyle().textColor, getSelectedStyle().borderColor, 0.8);
	}

	public abstract TextStyle getTextStyle();
}
