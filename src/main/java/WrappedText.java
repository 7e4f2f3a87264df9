/*
 * A label item that splits its text into lines no wider than the item, caches them, and draws only
 * the lines inside the clip. wrapText builds the line array, and both computePreferredSize and
 * paintContent rebuild it when it is missing or the width changed. setText, setFont and reset drop
 * it. A null entry stands for the half-line gap after a newline, and both passes add half the font
 * height for it, so measured and painted heights agree. contentHeight holds the result of
 * whichever pass ran last.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Represents a label which automatically breaks words wrapping text at item width.
 */
public final class WrappedText extends BaseItem
{
	// ################################################################################################
	// Textual data.
	
	public String text; 

	// ################################################################################################
	// Geometry cache.
	
	private String[] lines;
	/**
	 * Width the cached lines were wrapped for.
	 */
	private int lastWidth;
	private int contentHeight;

	// ################################################################################################
	// Text rendering parameters.
	
	private Font font;
	/**
	 * -1 means the style's text color is used; any value of 0 or more overrides it.
	 */
	public int textColor = -1;

	// ################################################################################################
	// Empty control constructor.
	
	public WrappedText()
	{
	}

	public WrappedText(String text)
	{
		setText(text);
	}
	
	public final void reset()
	{
		// Dropping the cached lines forces the next measure or paint pass to wrap again.
		lines = null;
		
		super.reset();
	}
	
	// ################################################################################################
	// Text production.
	
	public final synchronized void setText(String text)
	{
		this.text = text;
		
		reset();
	}

	private Font resolveFont(TextStyle style)
	{
		// A font set through setFont wins over the style font, as with the bold link on the about
		// screen.
		return (this.font != null ? this.font : style.font);
	}
	
	public final synchronized void setFont(Font font)
	{
		this.font = font;
		
		reset();
	}
	
	private int resolveColor(TextStyle style)
	{
		return (textColor >= 0 ? textColor : style.textColor);
	}
	
	// ################################################################################################
	// Paint-related.

	public final synchronized void paintContent(Graphics g, TextStyle style, int width, int height, boolean focused)
	{		
		if (text != null)
		{
			Font font = resolveFont(style);
			
			g.setFont(font);
			g.setColor(resolveColor(style));

			int fontHeight = font.getHeight();
			
			int y = 0;
			// Any alignment other than LEFT or HCENTER keeps x at the right edge for the anchor.
			int x = width;
			int anchor = horizontalAlignment | Graphics.TOP;
			
			// This must match the >> 1 in computePreferredSize so both passes count gaps the same
			// way.
			int vskip = fontHeight / 2;
			
			if (horizontalAlignment == Graphics.LEFT)
				x = 0;
			else if (horizontalAlignment == Graphics.HCENTER)
				x = width / 2;
				
			if (lines == null || lastWidth != width)
			{
				lines = wrapText(font, text, width);
				lastWidth = width;
			}
				
			int yc = y;
			int cc = g.getClipY();
			for (int i = 0; i < lines.length; i++)
			{
				if (lines[i] == null)
					yc += vskip;
				else
				{
					// A line is drawn only if it overlaps the clip, but lines outside it still
					// advance yc.
					if (yc + fontHeight >= cc && yc <= cc + g.getClipHeight())
						g.drawString(lines[i], x, yc, anchor);

					yc += fontHeight;
				}
			}
			
			// Painting refreshes contentHeight as well, so getHeight follows the last paint.
			contentHeight = yc;
		}
	}

	public final void paintBackground(Graphics g, TextStyle style, int width, int height, boolean focused)
	{
	}
	
	public final int[] computePreferredSize(TextStyle style, int maxWidth, int maxHeight)
	{					
		int width = 0;
		// Resetting contentHeight here makes a null text report a height of 0.
		int height = contentHeight = 0;
				
		// Ignore empty items.
		if (text != null)
		{
			Font font = resolveFont(style);

			if (lines == null || lastWidth != maxWidth)
			{
				lines = wrapText(font, text, maxWidth);
				lastWidth = maxWidth;
			}
				
			int fontHeight = font.getHeight();
				
			int vskip = fontHeight >> 1;
			
			for (int i = 0; i < lines.length; i++)
			{
				if (lines[i] == null)
					height += vskip;
				else
				{
					// The item width is the widest line, not maxWidth, so short text gives a
					// narrow item.
					int w = font.stringWidth(lines[i]);
						
					if (w > width)
						width = w;
						
					height += fontHeight;
				}
			}
			
			contentHeight = height;
		}
		
		return new int[]{ width, height };
	}
	
	public final int getHeight()
	{
		// Note: contentHeight is set by the measure and paint passes.
		
		if ( null == lines)
			return super.getHeight();
		else
			return contentHeight;
	}
	
	// ################################################################################################
	// Text wrapping.

	private static String[] wrapText(Font font, String text, int maxWidth)
	{
		String[] lines = null;
		
		if (text != null)
		{
			Vector arrangedLines = new Vector();
			
			int lineStart = 0;
			
			int lastBreakPos = 0;
			
			int lastNonSpace = 0;
			
			int charIndex = 0;
			// E.g. maxWidth 120 with a 10-pixel 'W' lets lines reach 110 pixels.
			int maxStringWidth = maxWidth - font.charWidth('W'); // Keep a margin of one wide character.
			
			char[] chars = text.toCharArray();
			
			while (charIndex < chars.length)
			{
				// A hyphen or slash allows a break after itself, a space allows a break right
				// after the last non-space, and a newline or carriage return forces a break.
				boolean breakAfterHyphen = (chars[charIndex] == '-' || chars[charIndex] == '/');
				boolean breakBefore = (chars[charIndex] == ' ');
				boolean breakAfter = (chars[charIndex] == '\n');
				boolean forcedBreak = breakAfter || chars[charIndex] == '\r';
				
				// This is the width of the text before the current character, measured again for
				// each character.
				int lineWidth = font.charsWidth(chars, lineStart, charIndex - lineStart);
				
				if (forcedBreak || lineWidth > maxStringWidth)
				{
					int breakPos = charIndex;
					
					if (!forcedBreak)
					{
						// Prefer the last break chance in this line; without one, the word is cut
						// one character before the overflow. Either way the next line starts at
						// the break position.
						if (lastBreakPos > lineStart)
							breakPos = lastBreakPos;
						else
							breakPos = charIndex - 1;
					}
					
					// trim removes the spaces left around a break point.
					arrangedLines.addElement(text.substring(lineStart, breakPos).trim());
					
					if (forcedBreak)
					{
						// The line-ending character itself is skipped.
						lineStart = breakPos + 1;
						
						if (breakAfter) // A null line marks a half-line gap after a newline.
							arrangedLines.addElement(null);
					}
					else
						lineStart = breakPos;
				}

				if (breakAfterHyphen)
					lastBreakPos = charIndex + 1;
				
				// Across a run of spaces, lastBreakPos stays right after the last word, so the
				// spaces are trimmed off the line.
				if (breakBefore)
					lastBreakPos = lastNonSpace + 1;
				else
					lastNonSpace = charIndex;
				
				charIndex++;
			}
			
			// The remainder always becomes the last line, even when empty: "abc\n" gives "abc", a
			// null gap, then "".
			arrangedLines.addElement(text.substring(lineStart).trim());
			
			lines = new String[arrangedLines.size()];
			Enumeration enumeration = arrangedLines.elements();
			int i = 0;
			while (enumeration.hasMoreElements())
				lines[i++] = (String)enumeration.nextElement();
		}
		
		return lines;
	}
}
