import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.impl.ButtonName;

/** The MIDlet ends once a JVM, so the test that ends it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExitTest {
	static String label(BaseItem box) throws Exception {
		// label is private in BaseBox, so it is read by reflection.
		Field label = BaseBox.class.getDeclaredField("label");
		label.setAccessible(true);
		return ((WrappedText) label.get(box)).text;
	}

	@Test
	public void exitAsksAndListsTheLinksAndNoReturns() throws Exception {
		Phone.open(9);
		ExitForm exit = (ExitForm) Phone.screen();
		assertEquals("Вы уверены, что хотите выйти?\nРекомендуем:\n", Phone.text());
		String[] labels = {"Да", "Нет", null, "Штрафы ПДД", "Билеты C-D", "Дорожные знаки", "Автошколы", "Новости", "Форум"};
		// Item 0 is the question text, so label i belongs to item i + 1. The null entry is an item
		// whose label is not checked.
		assertEquals(labels.length + 1, exit.getItemCount());
		for (int i = 0; i < labels.length; i++) if (labels[i] != null) assertEquals(labels[i], label(exit.getItem(i + 1)));
		// Item 2 is "Нет".
		Phone.focus(2);
		Phone.press(ButtonName.SELECT);
		assertSame(MainMenu.getInstance(), Phone.screen());
		// "Нет" returns to the menu without ending the program.
		assertEquals(0, Phone.destroyed);
	}

	/**
	 * Under NAME_ASCENDING this runs after the "exit..." test, as "y" sorts after "e".
	 */
	@Test
	public void yesEndsTheMidlet() throws Exception {
		Phone.open(9);
		Phone.focus(1);
		Phone.press(ButtonName.SELECT);
		assertEquals(1, Phone.destroyed);
	}
}
