import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class AboutTest {
	@Test
	public void aboutShowsVersionAndSiteAndOpensTheSite() throws Exception {
		Phone.open(8);
		AboutScreen about = (AboutScreen) Phone.screen();
		assertTrue(about.getItem(0) instanceof ImageScroller);
		// The index must be above 0: other text precedes the version line.
		assertTrue(Phone.text(), Phone.text().indexOf("Версия 1.0.4\nНовую версию можно скачать на сайте http://localhost/pdd ") > 0);
		Phone.press(ButtonName.SOFT2);
		assertSame(MainMenu.getInstance(), Phone.screen());
		Phone.open(8);
		Phone.press(ButtonName.SOFT1);
		assertEquals("http://localhost/pdd", Phone.requests.lastElement());
		// Opening the site ends the program. Phone counts that end instead of carrying it out.
		assertEquals(1, Phone.destroyed);
	}
}
