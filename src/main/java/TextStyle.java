import javax.microedition.lcdui.Font;

/**
 * Font and colours of one kind of text.
 */
public final class TextStyle {
	public Font font;
	public int textColor;
	public int backColor;
	public int borderColor;
	public int shadowColor;
	public int outlineColor;

	public TextStyle(int textColor, int backColor, int borderColor, int shadowColor) {
		// The short form has no outline colour (0) and uses the default font.
		this(textColor, backColor, borderColor, shadowColor, 0, Font.getDefaultFont());
	}

	public TextStyle(int textColor, int backColor, int borderColor, int shadowColor, int outlineColor, Font font) {
		this.textColor = textColor;
		this.backColor = backColor;
		this.borderColor = borderColor;
		this.shadowColor = shadowColor;
		this.outlineColor = outlineColor;
		this.font = font;
	}

	public TextStyle(TextStyle other) {
		// The Font reference is shared, not copied. lcdui fonts have no setters.
		this(other.textColor, other.backColor, other.borderColor, other.shadowColor, other.outlineColor, other.font);
	}
}
