/*
 * Shows ticket numbers 1 to ExamStrings.tickets.length as a grid with one TicketCellItem per row.
 * The base form's focus picks the row, and the shared selectedColumn picks the column. Choosing a
 * cell stores the ticket number in Config.settings and starts a quiz, or shows the activation
 * screen when the number is above maxAllowed. maxAllowed is 5 when the checksum matches
 * expectedChecksum and Integer.MAX_VALUE otherwise, and tickets above it are drawn grey. Keys,
 * pointer presses and the select command all work through selectedColumn.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TicketGridScreen extends BaseForm
{	
	// ################################################################################################
	// Interaction-related
	
	private int selectedColumn = 0;
	/**
	 * Cells per row, recalculated from the item width in the constructor.
	 */
	private int columns = 5;

	private int maxAllowed = 0;	
	
	private final Caption selectCommand = new Caption("Выбрать");

	/**
	 * Row hit by the last pointer press; a second press on the same cell of this row selects the
	 * ticket.
	 */
	private TicketCellItem selectedCell = null;

	// ################################################################################################

	public TicketGridScreen(AppContext context)
	{
		super(context);
		
		setSelectedIndex(0);
		
		setTitle("Выберите билет");

		selectedColumn = 0;
		
		if (0 == (Config.expectedChecksum ^ Config.checksum.computeChecksum()))
			maxAllowed = 5;
		else
			maxAllowed = Integer.MAX_VALUE;
        
		// Fit the column count to the screen width.
		TextStyle textStyle = App.getTheme().getTextStyle();
		Font font = textStyle.font;
		// Each cell gets the larger of the font height and the width of "99", plus 6 pixels, and
		// one column is left spare. E.g. width 240, font height 14 and "99" 18 px wide give 240 /
		// 24 - 1 = 9 columns.
		columns = getItemWidth() / (Math.max(font.getHeight(), font.stringWidth("99")) + 6) - 1;
		
    	// Rows start at 1, 1 + columns, and so on, and the last row is cut at the ticket count: 40
    	// tickets in 9 columns give rows 1-9 through 37-40.
    	for (int i = 1; i <= ExamStrings.tickets.length; i += columns)
    		addItem(new TicketCellItem(i, Math.min(i + columns - 1, ExamStrings.tickets.length)));

		setLeftCommand(selectCommand);
		defaultCommand = selectCommand;
		
		setRightCommand(exitCommand);
	}

	// ################################################################################################

	public final void handleKey(int keyCode)
	{	
		switch (keyCode)
		{
			case -5:
			case Canvas.KEY_NUM6:
				// Code -5 and key 6 advance the column, wrapping from the last column back to 0.
				selectedColumn++;
				selectedColumn %= columns;
				repaint();
				break;
			
			case -2:
			case Canvas.KEY_NUM4:
				selectedColumn--;
				// Adding columns before the modulo keeps the result non-negative: 0 - 1 + 9 = 8.
				selectedColumn += columns;
				selectedColumn %= columns;
				repaint();
				break;
				
			default:
				super.handleKey(keyCode);
				break;
		}
	}
	
	// ################################################################################################
	
	public final void onCommand(Caption cmd)
	{
		if (selectCommand == cmd)
		{
			BaseItem focusedItem = getItem(getSelectedIndex());
			if (null == focusedItem)
				return;
	
			if (focusedItem instanceof TicketCellItem)
			{
				TicketCellItem cell = (TicketCellItem)focusedItem;
	
				int ticketNumber = cell.getTicketNumber();				
				// A column past the end of a short last row holds no ticket.
				if (ticketNumber > cell.lastTicket)
					return;
				if (ticketNumber <= maxAllowed) 
				{
					Config.settings.ticketNumber = ticketNumber;
					
	    			new TestScreen(MainMenu.getInstance()).startQuiz();
				}
				else
					new ActivationScreen(MainMenu.getInstance()).show();
			}
		}
		else
			super.onCommand(cmd);
	}

	// ################################################################################################

	final class TicketCellItem extends BaseItem implements CommandItem
	{
		/**
		 * Inclusive ticket range shown by this row.
		 */
		private int firstTicket, lastTicket;
		
		public TicketCellItem(int first, int last)
		{
			firstTicket = first;
			lastTicket = last;
		}
		
		public final boolean isSelectable()
		{
			return true;
		}
		
		public final int getTicketNumber()
		{
			// All rows share selectedColumn, so moving focus up or down keeps the same column.
			return firstTicket + selectedColumn;
		}
		
		public final void paintBackground(Graphics g, TextStyle style, int width, int height,
				boolean focused)
		{
		}

		public final void paintContent(Graphics g, TextStyle style, int width, int height, boolean focused)
		{
			Font font = style.font;
			
			// Cells are width / columns wide, and a short last row simply draws fewer of them.
			int cellWidth = width / columns;
			int top = (height - font.getHeight()) >> 1;
			int shift = cellWidth >> 1;
			
			g.setFont(font);
			
			for (int i = 0; i <= lastTicket - firstTicket; i++)
			{
				// Only the focused row highlights its selected column, which gets a double border.
				boolean active = focused && i == selectedColumn;
				
				g.setColor(active ? style.borderColor : style.outlineColor);
				g.drawRect(i * cellWidth, 0, cellWidth - 1, height);
				if (active)
					g.drawRect(i * cellWidth + 1, 1, cellWidth - 2, height - 2);
	
				// Grey marks tickets above maxAllowed, which open the activation screen instead.
				int textColor = firstTicket + i <= maxAllowed ? style.textColor : 0x808080;
				g.setColor(active ? style.borderColor : textColor);
				g.drawString(String.valueOf(i + firstTicket), shift + i * cellWidth, top,
						Graphics.TOP | Graphics.HCENTER);
			}
		}

		public final int[] computePreferredSize(TextStyle style, int maxWidth, int maxHeight)
		{
			// A row is one cell width plus 4 pixels high, so cells are close to square.
			int cellHeight = 4 + maxWidth / columns;
			
			return new int[] { maxWidth, cellHeight };
		}

		public final Caption getCommand()
		{
			return selectCommand;
		}

		public final void onPointerPress(int x, int y)
		{
			// Attempt precise block selection by the pointer.
			
			int blocksIndex = x * columns / width;

			// (lastTicket - 1) % columns is the last filled column of this row, and presses beyond
			// it are ignored. For the row 37-40 with 9 columns this is 39 % 9 = 3, the cell for
			// ticket 40.
			if ( (lastTicket - 1) % columns < blocksIndex)
				return;
			
			// The first press only moves the selection; a second press on the same cell acts as
			// the select command.
			if (blocksIndex == selectedColumn && this == selectedCell)
				TicketGridScreen.this.onCommand(selectCommand);
			else
			{
				selectedColumn = blocksIndex;
				selectedCell = this;
			}
			
			// The row is then scrolled into view and repainted.
			TicketGridScreen.this.scrollToItemObject(this);
			reset();
			requestRepaint();
		}
	}
}
