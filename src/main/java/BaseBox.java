/*
 * A selectable list entry that either runs a MenuItem's action or shows an AppContext screen when
 * activated by key -8, the 5 key or any pointer press. paintContent lays the row out left to right
 * as a 3-pixel margin, an optional icon, the wrapped label and an optional right-hand arrow.
 * computePreferredSize repeats the same width arithmetic, so the measured height fits what is
 * painted. Setters that change the icon, font or arrow call the base reset afterwards.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Selectable list entry with optional icon, label and arrow glyph. */
public class BaseBox extends BaseItem {
    /**
     * Exactly one of menuItem and screen is non-null; the constructors set the other to
     * null, and activate relies on that.
     */
    private final MenuItem menuItem;
    private final AppContext screen;
    /**
     * Null means no icon: getIconSize reports 0 by 0, and neither painting nor sizing reserves the
     * 3-pixel icon gap.
     */
    private Image icon = null;
    private Image selectedIcon = null;
    private final WrappedText label = new WrappedText();
    private boolean arrowVisible = false;

    /**
     * Both the item and its label must be non-null, while the screen constructor below checks only
     * the screen itself.
     */
    public BaseBox(MenuItem menuItem) {
        if (menuItem == null) throw new IllegalArgumentException("choice cannot be null");
        if (menuItem.getLabel() == null) throw new IllegalArgumentException("choice text cannot be null");
        this.menuItem = menuItem;
        this.label.setText(this.menuItem.getLabel());
        this.screen = null;
    }

    public BaseBox(AppContext screen) {
        if (screen == null) throw new IllegalArgumentException("choice cannot be null");
        this.menuItem = null;
        this.screen = screen;
        this.label.setText(this.screen.title);
    }

    public final void activate() {
        if (menuItem != null) { menuItem.activate(); return; }
        screen.show();
    }

    /**
     * The label's visibility follows the entry's own and is set before the base class handles the
     * event.
     */
    public final void onShow()
    {
        label.setVisible(true);
        super.onShow();
    }

    public final void onHide()
    {
        label.setVisible(false);
        super.onHide();
    }

    public void paintContent(Graphics g, TextStyle style, int w, int h, boolean focused) {
        final int[] metrics = getArrowSize(style);
        // The 9 pixels are three 3-pixel gaps: the left margin, the gap before the arrow and the
        // right margin. Example: w = 100 with arrow metrics {5, 11} leaves 86; a 16-pixel icon
        // takes 19 more, leaving 67 and moving the label to x = 22.
        int freeWidth = w - 9 - metrics[0];
        int baseX = 3;
        if (null != this.icon) {
            int[] iconSize = getIconSize();
            // When unfocused and a selectedIcon exists, that image is drawn instead of icon. The y
            // term parses as (h - iconHeight) >> 1, which centers the icon vertically.
            g.drawImage(!focused && null != this.selectedIcon ? this.selectedIcon : this.icon, 3, h - iconSize[1] >> 1,
                Graphics.LEFT | Graphics.TOP);
            baseX += iconSize[0] + 3;
            freeWidth -= iconSize[0] + 3;
        }

        int[] labelSize = layoutLabel(style, freeWidth, h);
        int labelHeight = labelSize[1];
        paintLabel(g, style, baseX, h - labelHeight >> 1, freeWidth, labelHeight, focused);
        if (this.arrowVisible) {
            int arrowHeight = metrics[1];
            if (arrowHeight % 2 == 0) arrowHeight--;
            int arrowWidth = metrics[0];
            // The arrow sits 3 pixels from the right edge, matching the gap reserved in freeWidth.
            int arrowX = w - 3 - arrowWidth, arrowY = h - arrowHeight >> 1;
            g.setColor(focused ? style.borderColor : style.textColor);
            // The left edge is vertical and the apex points right; with height 11 the apex is 6
            // pixels below arrowY.
            g.fillTriangle(arrowX, arrowY, arrowX, arrowY + arrowHeight, arrowX + arrowWidth, arrowY +
                arrowHeight / 2 + 1);
        }
    }

    public final void paintLabel(Graphics g, TextStyle style, int x, int y, int width, int height, boolean focused) {
        label.textColor = focused ? style.borderColor : style.textColor;
        label.paint(g, style, owner, x, y, width, height, focused);
    }

    public final int[] computePreferredSize(TextStyle style, int w, int h) {
        int[] arrowSize = getArrowSize(style), iconSize = getIconSize();
        if (iconSize[0] > 0) iconSize[0] += 3;
        int[] textSize = layoutLabel(style, w - 9 - arrowSize[0] - iconSize[0], h);
        int maxHeight = Math.max(textSize[1], iconSize[1]);
        // Adds 3 pixels above and below; example: text 30 high and icon 16 high give 36. The width
        // is returned unchanged.
        maxHeight += 6;
        return new int[]{w, maxHeight};
    }

    public final int[] layoutLabel(TextStyle style, int width, int height) {
        return label.getPreferredSize(style, width, height);
    }

    public final int[] getIconSize() {
        if (null == icon) return new int[]{0, 0};
        return new int[]{icon.getWidth(), icon.getHeight()};
    }

    /**
     * The size is 4/5 of the font height forced odd, and the width is half of it rounded down:
     * height 16 or 15 gives {5, 11}, and height 13 gives {4, 9}.
     */
    public static int[] getArrowSize(TextStyle style) {
        final Font f = style.font;
        int size = f.getHeight() * 4 / 5;
        if (size % 2 == 0) size--;
        int halfSize = size / 2;
        return new int[]{halfSize, size};
    }

    public final boolean isSelectable() { return true; }

    public final void onKey(int key) {
        if (key == -8 || key == Canvas.KEY_NUM5) activate();
        super.onKey(key);
    }

    public final void onPointerPress(int x, int y) {
        activate();
        super.onPointerPress(x, y);
    }

    public void paintBackground(Graphics g, TextStyle style, int w, int h, boolean focused) {
        g.setColor(focused ? style.shadowColor : style.backColor);
        g.fillRect(0, 0, w, h);
    }

    public final void setArrowVisible(boolean b) {
        this.arrowVisible = b;
        super.reset();
    }

    public final void setFont(Font f) {
        label.setFont(f);
        super.reset();
    }

    public final void setIcon(Image img) {
        this.icon = img;
        super.reset();
    }
}
