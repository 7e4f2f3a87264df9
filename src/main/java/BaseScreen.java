/*
 * Builds the application's fonts and text styles from the device default font, and in
 * adaptToScreen resizes them to the usable width. The constructor derives plain and bold fonts
 * with the default face and size and fills four TextStyle objects from numeric colors; the getters
 * hand out these same objects. adaptToScreen measures the width with a throwaway AppContext. From
 * how many 'W' glyphs fit across it, it changes the shared BaseRenderer fonts, the fonts of three
 * styles and the scrollbar width.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseScreen
    extends BaseRenderer {
    private final Font primaryFont;
    private final Font secondaryFont;
    private final Font accentFont;
    public TextStyle primaryStyle = null;
    public TextStyle selectedStyle = null;
    public TextStyle secondaryStyle = null;
    public TextStyle accentStyle = null;
    public Image backgroundImage = null;
    private int scrollWidth = 6;

    public BaseScreen() {
        final Font basis = Font.getDefaultFont();
        final int face = basis.getFace();
        final int pointSize = basis.getSize();
        // primaryFont and secondaryFont are built with identical arguments. Only accentFont differs,
        // by style.
        this.primaryFont = Font.getFont(face, Font.STYLE_PLAIN, pointSize);
        this.secondaryFont = Font.getFont(face, Font.STYLE_PLAIN, pointSize);
        this.accentFont = Font.getFont(face, Font.STYLE_BOLD, pointSize);
        primaryStyle = new TextStyle(
            128, 16777215, 33023, 16777215,
            128, primaryFont);

        secondaryStyle = new TextStyle(
            16777215, 128, 16777215,
            33023, 128, secondaryFont);

        // A separate object built from secondaryStyle, so replacing its font here does not change
        // secondaryStyle's font.
        accentStyle = new TextStyle(secondaryStyle);
        accentStyle.font = accentFont;
        // Uses the four-argument constructor, which takes no font.
        selectedStyle = new TextStyle(
            33023, 128, 16777215, 33023);
    }

    /**
     * Soft-key captions, returned as fixed Russian strings.
     */
    public final String getCancelLabel() { return "Отмена"; }
    public final String getOkLabel() { return "ОК"; }
    public final TextStyle getBackgroundStyle() { return primaryStyle; }
    public final TextStyle getSelectedStyle() { return selectedStyle; }
    public final TextStyle getSoftKeyStyle() { return secondaryStyle; }
    public final TextStyle getTitleStyle() { return accentStyle; }
    public final Image getBackgroundImage() { return backgroundImage; }

    public TextStyle getTextStyle() {
        return primaryStyle;
    }

    public final void setBackgroundImage(final Image img) {
        this.backgroundImage = img;
    }

    public final void adaptToScreen() {
        // Created only to read the item width; its paint does nothing.
        final AppContext probeScreen = new AppContext()
        {
            public final void paint(Graphics g) {}
        };

        int screenWidth = probeScreen.getItemWidth();
        // A zero width is treated as 240, which also selects the 8-pixel scrollbar below.
        if (0 == screenWidth) screenWidth = 240;
        // More than 40 'W' widths across means the font is small for the screen; example: 240 / 5
        // = 48 switches to the medium size. withSize keeps the face and style.
        if (screenWidth / BaseRenderer.normalFont.charWidth('W') > 40) BaseRenderer.normalFont = BaseScreen.withSize(BaseRenderer.normalFont, Font.SIZE_MEDIUM);
        if (screenWidth / BaseRenderer.boldFont.charWidth('W') > 40) {
            BaseRenderer.boldFont = BaseScreen.withSize(BaseRenderer.boldFont, Font.SIZE_MEDIUM);
        }

        if (screenWidth / BaseRenderer.largeFont.charWidth('W') > 30) {
            final int height = BaseRenderer.largeFont.getSize();
            // Small becomes medium; medium or large becomes large.
            int newSize = (height == Font.SIZE_SMALL) ? Font.SIZE_MEDIUM : Font.SIZE_LARGE;
            BaseRenderer.largeFont = BaseScreen.withSize(BaseRenderer.largeFont, newSize);
        }

        final int charWidth = primaryStyle.font.charWidth('W');
        // Between 19 and 32 columns the primary font is left as is; example: 176 / 10 = 17 picks
        // the small system font.
        if (screenWidth / charWidth < 19) {
            Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            primaryStyle.font = font;
        } else if (screenWidth / charWidth > 32) {
            Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            primaryStyle.font = font;
        }

        if (screenWidth / this.accentStyle.font.charWidth('W') < 19) {
            final int pixelSize = accentStyle.font.getSize();
            // Shrinks one step: large becomes medium, and anything else becomes small.
            final int targetFontsize = pixelSize == Font.SIZE_LARGE ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
            this.accentStyle.font = BaseScreen.withSize(this.accentStyle.font, targetFontsize);
        }

        if (screenWidth / this.secondaryStyle.font.charWidth('W') < 19) {
            final int pixelSize = secondaryStyle.font.getSize();
            final int targetSize = pixelSize == Font.SIZE_LARGE ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
            this.secondaryStyle.font = BaseScreen.withSize(this.secondaryStyle.font, targetSize);
        }

        // The width returned by getScrollWidth is 6 below 240 px, 8 from 240 and 12 from 300.
        if (screenWidth >= 240)
            this.scrollWidth = 8;
        if (screenWidth >= 300) {
            this.scrollWidth = 12;
          }
    }

    private static Font withSize(final Font old, final int newSize)
    {
        return Font.getFont(old.getFace(), old.getStyle(), newSize);
    }

    public final int getScrollWidth() {
        return scrollWidth;
    }
}
