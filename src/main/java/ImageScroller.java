/*
 * Shows one image that can be panned horizontally inside the item's box. updateScrollRange must be
 * called with the view width to set how far the image may move. Until then maxOffset is 0, the
 * item is not selectable and keys do not move it. setImage clears both offset and range, so the
 * range must be set again after it. Keys move scrollOffset in steps of 10 within plus or minus
 * maxOffset, and paintContent draws the shifted image with arrow cues on the sides that can still
 * move.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageScroller extends BaseItem {
	// The image to scroll
	private Image image;
	// Horizontal offset at which the image is drawn
	private int	  scrollOffset = 0;
	private int	  maxOffset	= 0;

	public final void setImage(Image image) {
		this.image = image;
		scrollOffset = 0;
		maxOffset = 0;
		reset();
	}

	public final void setImage(String resName) throws IOException {
		image = Image.createImage(resName);
		scrollOffset = 0;
		maxOffset = 0;
		reset();
	}

	public final int[] computePreferredSize(TextStyle s, int width, int height) {
		if (image == null) {
			return new int[] {
				0, 0
			};
		}
		return new int[] {
			image.getWidth(), image.getHeight()
		};
	}

	public final void paintContent(Graphics g, TextStyle s, int width, int height,
		boolean selected) {
		// we only need to paint if we have been called after setImage
		if (image != null) {
			final int anchor  = horizontalAlignment | Graphics.TOP;
			// Centers the image vertically: a 60-pixel image in a 100-pixel box gets yOffset 20.
			final int yOffset = (height - image.getHeight()) >> 1;
			int xOffset;
			if (horizontalAlignment == Graphics.LEFT) {
				xOffset = 0;
			} else if (horizontalAlignment == Graphics.HCENTER) {
				xOffset = width >> 1;
			} else {
				xOffset = width;
			}
			xOffset += scrollOffset;
			// draw the actual image.
			g.drawImage(image, xOffset, yOffset, anchor);

			// Each cue is drawn while the offset still has room to move in that direction.
			final boolean drawLeftCue  = (scrollOffset < maxOffset);
			final boolean drawRightCue = ((-scrollOffset) < maxOffset);
			if (drawLeftCue) {
				g.setColor(selected ? s.borderColor : 0xff0000);
				final int midHeight = (height >> 1);
				g.drawRect(0, midHeight - 5, 9, 9);
				g.fillTriangle(2, midHeight, 6, midHeight - 4, 6, midHeight + 4);
			}
			if (drawRightCue) {
				g.setColor(selected ? s.borderColor : 0xff0000);
				final int midHeight = (height >> 1);
				g.drawRect(width - 10, midHeight - 5, 9, 9);
				g.fillTriangle(width - 2, midHeight, width - 6, midHeight - 4, width - 6,
					midHeight + 4);
			}
		}
	}

	public final void paintBackground(Graphics g, TextStyle s, int width, int height,
		boolean selected) {
	}

	public final void onKey(int keyCode) {
		switch (keyCode) {
		case -2:
		case Canvas.KEY_NUM4:
			scrollRight();
			// reset zeroes the stored box, so the requestRepaint that follows repaints the whole
			// owner.
			reset();
			requestRepaint();
			break;

		case -5:
		case Canvas.KEY_NUM6:
			scrollLeft();
			reset();
			requestRepaint();
			break;

		default:
			super.onKey(keyCode);
		}
	}

	public final boolean isSelectable() {
		if (null == image) {
			return false;
		}

		if (0 == maxOffset) {
			return false;
		}
		return true;
	}

	private void scrollRight() {
		if (scrollOffset < maxOffset) {
			// With maxOffset 30 and offset 25, the step gives 35, which is clamped to 30.
			scrollOffset += 10;
			scrollOffset = Math.min(scrollOffset, maxOffset);
		}
	}

	private void scrollLeft() {
		if ((-scrollOffset) < maxOffset) {
			scrollOffset -= 10;
			scrollOffset = Math.max(scrollOffset, -maxOffset);
		}
	}

	public final void updateScrollRange(int viewPortWidth) {
		maxOffset = 0;

		if (null == image) {
			return;
		}

		int imageWidth = image.getWidth();
		if (imageWidth < viewPortWidth) {
			return;
		}

		// Example: a 300-pixel image in a 240-pixel view gives 30. An image no wider than the view
		// gives 0, and isSelectable then returns false.
		maxOffset = (imageWidth - viewPortWidth) >> 1;
	}
}
