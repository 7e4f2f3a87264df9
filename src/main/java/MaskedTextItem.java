/*
 * A form item that shows an optional wrapped label above a framed value. A pointer press, or
 * certain keys, open a full-screen TextBox. The label lives in textItem and the value in hint. The
 * editor's OK stores its string through setHint, and both OK and Cancel return to the screen that
 * was current when the editor opened. The constraint bits in flags are passed to the TextBox and
 * also decide how the value is painted: as asterisks for passwords, or as (xxx) xxx-xxxx for
 * ten-character numeric values.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Represents a labeled text item that opens a text box for editing.
 */
public class MaskedTextItem extends BaseItem
{	
	// ################################################################################################
	// Item data.
	
	private WrappedText textItem;
	/**
	 * This is the text drawn inside the frame, and the editor's OK result lands here.
	 */
	private String hint;
	
	public int maxLength = 128;
	
	/**
	 * Holds TextField constraint bits. They are passed to the editor as its constraints and are
	 * checked by isPassword and isPhoneFormat.
	 */
	private int flags = 0;
	
	// ################################################################################################
	// Item data manipulation.
	
	public final String getText()
	{
		// Returns null when no label has been set.
		return (textItem == null ? null : textItem.text);
	}
	
	public final void setText(String text)
	{
		// A null text drops the label item entirely, so painting and sizing leave no room for it.
		if (text == null)
			textItem = null;
		else
		{
			if (textItem == null)
				textItem = new WrappedText();
			
			textItem.setText(text);
		}
			
		reset();
	}
	
	public final String getHint()
	{
		// Never returns null, because the result becomes the editor title.
		return (hint == null ? "" : hint);
	}
	
	public void setHint(String hint)
	{
		this.hint = hint;
		reset();
	}
	
	// ################################################################################################
	// Input masking.
	
	public final void setPhoneFormat()
	{
		// Only NUMERIC is applied; isPhoneFormat tests the NUMERIC and PHONENUMBER bits.
		applyFlags(TextField.NUMERIC);
	}
	
	public final boolean isPhoneFormat()
	{
		return (flags & (TextField.PHONENUMBER | TextField.NUMERIC)) != 0;
	}

	private void applyFlags(int flags)
	{
		// Keeping the low 16 bits (TextField's constraint type) drops modifier bits such as
		// PASSWORD before the new bits are ORed in. After setPhoneFormat, an earlier password
		// modifier no longer applies.
		this.flags &= 0xFFFF;
		this.flags |= flags;
		
		reset();
	}
	
	public final boolean isPassword()
	{
		return (flags & TextField.PASSWORD) != 0;
	}
	
	// ################################################################################################
	// Edit dialog.
	
	private final class TextEditorScreen extends TextBox implements CommandListener
	{
		/**
		 * This is the screen shown again after either command.
		 */
		private final AppContext navigator;
		private final MaskedTextItem owner;

		private final Command cmdCancel;
		private final Command cmdOk;
		
		public TextEditorScreen(AppContext navigator, MaskedTextItem owner, String text, String title, int maxSize, int constraints)
		{
			super(text, title, maxSize, constraints);
			
			this.navigator = navigator;
			this.owner = owner;

			BaseRenderer r = App.getTheme();
			
			// The first command takes the renderer's cancel label with CANCEL type. Choosing it
			// returns to the form without storing the edit.
			cmdCancel = new Command(r.getCancelLabel(), Command.CANCEL, 1);
			addCommand(cmdCancel);
			
			// In LCDUI a lower priority number means more important, so OK's 2 ranks after
			// cancel's 1.
			cmdOk = new Command(r.getOkLabel(), Command.OK, 2);
			addCommand(cmdOk);
			
			setCommandListener(this);
		}
	
		public final void commandAction(Command cmd, Displayable screen)
		{
			if (cmd == cmdOk)
			{
				// The edited string replaces the framed value. Cancel skips this, so nothing is
				// stored.
				String text = getString();
				owner.setHint(text);
			}
			
			navigator.show();
			navigator.repaint();
		}
	}

	// ################################################################################################
	// Item methods.
	
	public final void paintContent(Graphics g, TextStyle style, int width, int height, boolean focused)
	{
		// top becomes the label height, so the frame and value are drawn below the label, and
		// height shrinks by the same amount.
		int top = 0;
		if (textItem != null)
		{
			textItem.setHorizontalAlignment(horizontalAlignment); // Propagate horizontal alignment.
			
			textItem.paint(g, style, owner, 0, 0, width, height, focused);
			
			height -= top = textItem.getHeight();
		}
		
		// The inset returned by paintFocusFrame, plus 2 pixels, positions the value inside the
		// frame.
		int margin = paintFocusFrame(g, style, top, width, height, focused);
		
		String text = hint;
		if (text != null)
		{
			margin += 2;
			int textX = margin;
			int textY = top + margin;
			
			// Clipping keeps a long value inside the frame.
			g.clipRect(textX, textY, width - 2 * margin, height - 2 * margin);
			g.setColor(focused ? style.borderColor : style.textColor);
			
			if (isPassword())
			{
				// A password shows one asterisk per character, so its length is visible but its
				// content is not.
				int length = hint.length();
				StringBuffer buf = new StringBuffer(length);
				for (int i = 0; i < length; i++)
					buf.append('*');
				
				text = buf.toString();
			}
			else if (isPhoneFormat() && text.length() == 10)
			{
				// Exactly ten characters are grouped, e.g. "1234567890" is drawn as "(123)
				// 456-7890". Other lengths are drawn as stored.
				StringBuffer buf = new StringBuffer(15);
				
				buf.append("(");
				buf.append(text.substring(0, 3));
				buf.append(") ");
				buf.append(text.substring(3, 6));
				buf.append("-");
				buf.append(text.substring(6, 10));
				
				text = buf.toString();
			}
			
			g.drawString(text, textX, textY, Graphics.TOP | Graphics.LEFT);
		}
	}

	public final int[] computePreferredSize(TextStyle style, int maxWidth, int maxHeight)
	{
		int width = maxWidth;
		
		Font font = style.font;
		// The height is one font line plus 8 pixels for the frame and insets, plus the label's
		// preferred height when a label exists.
		int height = font.getHeight() + 8;
		if (textItem != null)
		{
			height += textItem.getPreferredSize(style, width, maxHeight)[1];
		}
		
		return new int[]{ width, height };
	}

	public final void paintBackground(Graphics g, TextStyle style, int width, int height, boolean focused)
	{
	}
	
	public final void onShow()
	{
		// Visibility is passed on to the label so it follows this item.
		if (textItem != null)
			textItem.setVisible(true);
		
		super.onShow();
	}
	
	public final void onHide()
	{
		if (textItem != null)
			textItem.setVisible(false);
		
		super.onHide();
	}
	
	public final boolean isSelectable()
	{
		return true;
	}
	
	public final void onKey(int key)
	{
		// Positive key codes or -8 open the editor; other negative codes are ignored here.
		if (key > 0 || key == -8)
			openEditor();
	}
	
	public final void onPointerPress(int x, int y)
	{
		openEditor();
	}

	// ################################################################################################
	// Edit screen.
	
	public final void openEditor()
	{
		// The current screen is captured now so the editor can return to it.
		AppContext context = App.getCurrentScreen();
		
		String text = getText();
		String title = getHint();
		// maxLength is sent as the TextBox maximum size. If it is smaller than the current text, the
		// TextBox constructor throws.
		TextEditorScreen screen = new TextEditorScreen(context, this, text, title, maxLength, flags);
		
		Display disp = App.getDisplay();
		disp.setCurrent(screen);
	}
}
