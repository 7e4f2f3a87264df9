import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class LinkTest {
	@Test
	public void linksAreReadByLineAndOpenWithPlaceholdersReplaced() throws Exception {
		Phone.start();
		// Lines count from 0. Past the last line the result is "".
		assertEquals("1", LinkUtil.readLink(0));
		assertEquals("Форум#http://localhost/pdd/forum", LinkUtil.readLink(8));
		assertEquals("", LinkUtil.readLink(9));
		Phone.open(9);
		// Exit item 5 is "Билеты C-D".
		Phone.focus(5);
		Phone.press(ButtonName.SELECT);
		assertEquals("http://localhost/pdd/cd", Phone.requests.lastElement());
		assertEquals(1, Phone.destroyed);
		Phone.run(new Runnable() { public void run() { LinkUtil.launchUrl("http://localhost/get?v=%lc&p=%pm"); } });
		// Here %lc gives 1 and %pm gives the platform name.
		assertEquals("http://localhost/get?v=1&p=" + ImeiReader.readPlatformName(), Phone.requests.lastElement());
	}
}
