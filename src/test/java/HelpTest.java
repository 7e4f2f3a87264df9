import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class HelpTest {
	@Test
	public void helpShowsTheHelpFile() throws Exception {
		Phone.open(7);
		assertTrue(Phone.text(), Phone.text().startsWith("Экзамен ПДД: тренировка перед теоретическим экзаменом.\n"));
		// Help goes back with SOFT1, while most screens use SOFT2.
		Phone.press(ButtonName.SOFT1);
		assertSame(MainMenu.getInstance(), Phone.screen());
	}

	@Test
	public void missingHelpFileIsReported() throws Exception {
		Phone.start();
		Phone.run(new Runnable() { public void run() { new HintScreen().loadHintFile(MainMenu.getInstance(), "/nohelp.txt"); } });
		// A missing file gives one error line instead of an exception.
		assertEquals("Ошибка чтения файла!\n", Phone.text());
	}
}
