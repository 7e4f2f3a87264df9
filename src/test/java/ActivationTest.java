import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.math.BigInteger;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;
import org.microemu.device.impl.ButtonName;

public class ActivationTest {
	/** Opens activation, then the key editor, types the key and presses the editor's OK. */
	private static TextBox enterKey(String key) throws Exception {
		// Menu entry 6 is activation, and its item 3 is the key field.
		Phone.open(6);
		Phone.focus(3);
		Phone.press(ButtonName.SELECT);
		final TextBox editor = (TextBox) Phone.current();
		assertEquals("Введите ключ:", editor.getTitle());
		// Cleared on the event thread, so a key left by an earlier test is not added to.
		Phone.run(new Runnable() { public void run() { editor.setString(""); } });
		Phone.type(key);
		return editor;
	}

	@Test
	public void wrongKeyIsStoredAndTheProgramStaysRestricted() throws Exception {
		Phone.open(6);
		assertTrue(Phone.text(), Phone.text().indexOf("Код устройства:\n" + Config.deviceCode + "\n") > 0);
		assertTrue(Config.deviceCode, Config.deviceCode.matches("\\d{4}-\\d{4}"));
		TextBox editor = enterKey("1234-5678");
		// In the key editor SOFT2 is OK and SOFT1 cancels.
		Phone.press(ButtonName.SOFT2);
		assertTrue(Phone.screen() instanceof ActivationScreen);
		assertTrue(Phone.text(), Phone.text().endsWith("\nНеверный ключ, введите ключ повторно!\n"));
		// A wrong key is still stored, split at the hyphen into 1234 and 5678.
		assertEquals(1234, new Settings().getBestScores()[0]);
		assertEquals(5678, new Settings().getBestScores()[1]);
		// With a wrong key, ticket 6 still leads to activation.
		ExamTest.openTicket(6);
		assertTrue(Phone.screen() instanceof ActivationScreen);
	}

	@Test
	public void cancelStoresNothingAndAKeyThatIsNoNumberIsRefused() throws Exception {
		Phone.start();
		// Read after start, whatever earlier tests stored, so only a change is checked.
		int[] before = new Settings().getBestScores();
		enterKey("99998888");
		Phone.press(ButtonName.SOFT1);
		assertTrue(Phone.screen() instanceof ActivationScreen);
		assertArrayEquals(before, new Settings().getBestScores());
		// The phone's numeric editor takes digits only, so the key arrives as the editor's OK hands it on.
		Field field = ActivationScreen.class.getDeclaredField("keyInput");
		field.setAccessible(true);
		final MaskedTextItem keyInput = (MaskedTextItem) field.get(Phone.screen());
		Phone.run(new Runnable() { public void run() { keyInput.setHint("12AB-5678"); } });
		assertTrue(Phone.text(), Phone.text().endsWith("\nНеверный ключ, введите ключ повторно! Ключ состоит только из цифр 0-9 без дефисов!\n"));
		assertArrayEquals(before, new Settings().getBestScores());
		// Cleared again for the tests that follow in this JVM.
		Phone.run(new Runnable() { public void run() { keyInput.setHint(""); } });
	}

	@Test
	public void keyRequestGoesBySms() throws Exception {
		Phone.open(6);
		Phone.focus(2);
		Phone.press(ButtonName.SELECT);
		assertTrue(Phone.screen() instanceof SmsSendScreen);
		// 5555 is the SmsNumber property, read from the PDDExam.jad the emulator starts with.
		assertTrue(Phone.text(), Phone.text().indexOf(Config.deviceCode + " на номер 5555") > 0);
		Phone.press(ButtonName.SOFT1);
		assertEquals("Смс отправлена!", Phone.alert());
		assertEquals("5555: PDD " + Config.deviceCode, Connection.sent.lastElement());
		// After the alert, the screen goes back to activation.
		Phone.idle();
		assertTrue(Phone.screen() instanceof ActivationScreen);
	}

	@Test
	public void deviceCodeFollowsTheImei() throws Exception {
		Phone.start();
		System.setProperty("IMEI", "490154203237518");
		try {
			String code = ResourceLoader.getDeviceId(1);
			assertTrue(code, code.matches("\\d{4}-\\d{4}"));
			// The same IMEI always gives the same code.
			assertEquals(code, ResourceLoader.getDeviceId(1));
			// With 3, the code gains a "-3" suffix.
			assertEquals(code + "-3", ResourceLoader.getDeviceId(3));
			System.setProperty("IMEI", "356938035643809");
			assertFalse(code.equals(ResourceLoader.getDeviceId(1)));
		} finally {
			// Cleared even on failure, so later tests see the phone's own code.
			System.clearProperty("IMEI");
		}
	}

	@Test
	public void modPowMatchesKnownValues() {
		assertEquals(5, ModMath.modPow(3, 5, 7));
		assertEquals(24, ModMath.modPow(2, 10, 1000));
		assertEquals(1, ModMath.modPow(12345, 0, 97));
		// (m - 1) squared is 1 modulo m. The product, about 4.6 * 10^18, lies near the long limit.
		assertEquals(1, ModMath.modPow(2146251952L, 2, 2146251953L));
		// BigInteger gives the reference value for the exponent ChecksumCalculator uses.
		assertEquals(BigInteger.valueOf(123456789).modPow(BigInteger.valueOf(65537), BigInteger.valueOf(2146251953)).longValue(),
			ModMath.modPow(123456789, 65537, 2146251953));
	}
}
