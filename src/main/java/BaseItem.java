/*
 * Base for items that an owning AppContext lays out and paints. paint records the box it is given,
 * moves the origin to the item's corner and clips to the box. It then applies the style's color
 * and font, calls paintBackground unless skipBackground is set, calls paintContent, and restores
 * the Graphics state. requestRepaint uses the recorded box to ask the owner for a partial repaint,
 * and reset clears that box. Subclasses supply drawing and sizing and may override the event
 * hooks.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An item in a ScrollableList
 */
public abstract class BaseItem {
	private int	   height;
	public boolean skipBackground = false;
	/**
	 * Defaults to false, so paint draws nothing until setVisible(true) is called.
	 */
	public boolean	 visible;
	public int	  horizontalAlignment = Graphics.LEFT;
	public AppContext		 owner;
	public int			  x;
	public int			  y;
	public int			  width;

	public final void paint(Graphics g, TextStyle s, AppContext owner, int x,
		int y, int width, int height, boolean selected) {
		// don't draw if we're hidden
		if (!this.visible) {
			return;
		}

		this.owner = owner;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;

		int clipX      = g.getClipX();
		int clipY      = g.getClipY();
		int clipWidth  = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		// The clip is narrowed to the item box. The saved clip is put back below.
		g.setClip(clipX, clipY, clipWidth, clipHeight);

		// The translate comes before clipRect so the clip is set in item-local coordinates; the
		// same translate is undone before the saved clip is put back.
		g.translate(x, y);
		g.clipRect(0, 0, width, height);
		int oldColor		 = g.getColor();
		g.setColor(s.textColor);
		Font oldFont		 = g.getFont();
		g.setFont(s.font);
		int oldStrokeStyle   = g.getStrokeStyle();
		g.setStrokeStyle(Graphics.SOLID);

		if (!this.skipBackground) {
			paintBackground(g, s, width, height, selected);
		}

		paintContent(g, s, width, height, selected);
		g.translate(-x, -y);

		// restore everything
		g.setClip(clipX, clipY, clipWidth, clipHeight);

		g.setColor(oldColor);
		g.setFont(oldFont);
		g.setStrokeStyle(oldStrokeStyle);
	}

	/**
	 * Rejects any result other than a two-element {width, height} array, so callers can index [0]
	 * and [1] without further checks.
	 */
	public final int[] getPreferredSize(TextStyle s, int width, int height) {
		int[] size = computePreferredSize(s, width, height);
		if ((size != null) && (size.length == 2)) {
			return size;
		}

		throw new RuntimeException(getClass().getName()
			+ ".getPreferredComponentSize must return an array of length 2");
	}

	public void reset() {
		if (owner != null && owner instanceof ScrollableList) {
			ScrollableList list = (ScrollableList) owner;
			list.invalidate();
		}

		// invalidate location/size caches
		this.height = 0;
		this.width = 0;
		this.y = 0;
		this.x = 0;
	}

	public abstract void paintBackground(Graphics g, TextStyle s, int width,
		int height, boolean selected);

	public abstract void paintContent(Graphics g, TextStyle s, int width,
		int height, boolean selected);

	public abstract int[] computePreferredSize(TextStyle s, int width,
		int height);

	public void onShow() {
	}

	public void onHide() {
	}

	public void onKey(int keyCode) {
	}

	public void onPointerPress(int x, int y) {
	}

	public boolean isSelectable() {
		return false;
	}

	public int getHeight() {
		return this.height;
	}

	public final void requestRepaint() {
		if (this.visible && (this.owner != null)) {
			if (this.height != 0) {
				this.owner.repaint(x, y, width, height);
			} else {
				this.owner.repaint();
			}
		}
	}

	public static int paintFocusFrame(Graphics graphics, TextStyle style,
		int y1, int paintWidth, int labelHeight, boolean selected) {
		// For labelHeight 24 the radius is min(6, 5) = 5 and the returned inset is max(2, 2) = 2;
		// for labelHeight 12 the radius is 3 and the inset is still 2, so the result is never
		// below 2.
		final int radius = Math.min(labelHeight / 4, 5);
		if (selected) {
			graphics.setColor(style.borderColor);
			graphics.drawRoundRect(0, y1, paintWidth - 1, labelHeight - 1,
				radius, radius);
		}
		graphics.setColor(selected ? style.borderColor : style.outlineColor);
		// 没有弧的边线
		graphics.drawRect(1, y1 + 1, paintWidth - 2 - 1, labelHeight - 2 - 1);
		final int y = Math.max(2, radius / 2);

		return y;
	}

	public final void setHorizontalAlignment(int alignment) {
		// LEFT HCENTER RIGHT
		if ((alignment != Graphics.LEFT) && (alignment != Graphics.HCENTER)
			&& (alignment != Graphics.RIGHT)) {
			throw new IllegalArgumentException(
				"setHorizontalAlignment only takes Graphics.LEFT, HCENTER, or RIGHT");
		}

		this.horizontalAlignment = alignment;
	}

	public final void setVisible(boolean visible) {
		// onShow and onHide fire only on a real change, so passing the current value calls
		// neither.
		if (this.visible != visible) {
			this.visible = visible;
			if (visible) {
				onShow();
			} else {
				onHide();
			}
		}
	}
}
