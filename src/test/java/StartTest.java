import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class StartTest {
	/** The screen class each menu entry opens, and the soft key that leads back. */
	private static final Object[][] ENTRIES = {
		{TicketGridScreen.class, ButtonName.SOFT2},
		{TicketMenu.class, ButtonName.SOFT2},
		{SectionMenu.class, ButtonName.SOFT2},
		{ResultsOptionsForm.class, ButtonName.SOFT2},
		{FirstAidMenu.class, ButtonName.SOFT2},
		{Form.class, ButtonName.SOFT1},
		{ActivationScreen.class, ButtonName.SOFT2},
		{HintScreen.class, ButtonName.SOFT1},
		{AboutScreen.class, ButtonName.SOFT2},
		{ExitForm.class, ButtonName.SOFT2},
	};

	@Test
	public void menuOpensEveryScreenAndComesBack() throws Exception {
		Phone.start();
		MainMenu menu = MainMenu.getInstance();
		assertSame(menu, Phone.screen());
		assertEquals("Экзамен ПДД 2010 AB", menu.title);
		assertEquals("ОК", menu.leftLabel);
		assertNotNull(menu.getBackgroundImage());
		assertEquals(ENTRIES.length, menu.getItemCount());
		for (int i = 0; i < ENTRIES.length; i++) {
			// The focus goes back to 0 after each entry, so i DOWN presses reach entry i.
			for (int down = 0; down < i; down++) Phone.press(ButtonName.DOWN);
			assertEquals(i, menu.getSelectedIndex());
			Phone.press(ButtonName.SELECT);
			// Entry 5 opens an lcdui Form, not an AppContext, so the current displayable is
			// checked instead.
			Object shown = ENTRIES[i][0] == Form.class ? Phone.current() : Phone.screen();
			assertTrue("entry " + i + " opened " + shown, ((Class) ENTRIES[i][0]).isInstance(shown));
			Phone.press((ButtonName) ENTRIES[i][1]);
			assertSame("entry " + i, menu, Phone.screen());
			// The menu's canvas must be the displayable again, not only the current screen.
			assertTrue(Phone.current() instanceof GameCanvas);
			Phone.run(new Runnable() { public void run() { MainMenu.getInstance().scrollToItem(0); } });
		}
	}

	@Test
	public void pageUpAfterATapBesideTheEntries() throws Exception {
		Phone.start();
		Phone.run(new Runnable() { public void run() {
			MainMenu.getInstance().scrollToItem(9);
			// x 1 is in the list's left margin, beside every entry, so the tap selects nothing.
			((GameCanvas) Phone.current()).pointerPressed(1, 100);
		} });
		// -1 means no entry is selected.
		assertEquals(-1, MainMenu.getInstance().getSelectedIndex());
		// With nothing selected, key 2 brings back the entry that had focus before the tap.
		Phone.press(ButtonName.KEY_NUM2);
		assertEquals(9, MainMenu.getInstance().getSelectedIndex());
	}
}
