import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;
import org.microemu.device.impl.ButtonName;

public class TellFriendTest {
	@Test
	public void sendsTheDownloadLinkToTheNumber() throws Exception {
		Phone.open(5);
		// This entry is an lcdui Form, not an AppContext screen.
		Form form = (Form) Phone.current();
		Phone.type("5551234");
		assertEquals("5551234", ((TextField) form.get(0)).getString());
		// SOFT2 sends here.
		Phone.press(ButtonName.SOFT2);
		assertEquals("Смс отправлена!", Phone.alert());
		assertEquals("5551234: Skachai Ekzamen PDD 2010 dlya tvoego mobil'nogo http://localhost/pdd/PDDExam.jar",
			Connection.sent.lastElement());
	}

	@Test
	public void noNumberIsNotSent() throws Exception {
		Phone.open(5);
		int sent = Connection.sent.size();
		Phone.press(ButtonName.SOFT2);
		assertEquals("Смс не отправлена!", Phone.alert());
		// Nothing is recorded: the stub refuses an empty number.
		assertEquals(sent, Connection.sent.size());
	}
}
