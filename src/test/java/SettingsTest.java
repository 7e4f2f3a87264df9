import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class SettingsTest {
	private static boolean checked(int i) {
		// Throws if item i is not a CheckBox.
		return ((CheckBox) ((ScrollableList) Phone.screen()).getItem(i)).checked;
	}

	@Test
	public void ticketModeSavesOnlyTheOpenMode() throws Exception {
		Phone.open(1);
		assertTrue(checked(1));
		Phone.focus(1);
		// Saving item 2 leads to activation, and the stored mode stays 1.
		Phone.press(new ButtonName[] {ButtonName.DOWN, ButtonName.SELECT});
		assertTrue(checked(2));
		assertFalse(checked(1));
		Phone.press(ButtonName.SOFT1);
		assertTrue(Phone.screen() instanceof ActivationScreen);
		assertEquals(1, new Settings().ticketMode);

		Phone.open(1);
		assertTrue(checked(1));
		Phone.press(new ButtonName[] {ButtonName.UP, ButtonName.UP, ButtonName.SELECT});
		assertTrue(checked(0));
		// SOFT2 leaves without saving, so the next open still shows item 1.
		Phone.press(ButtonName.SOFT2);
		assertSame(MainMenu.getInstance(), Phone.screen());
		Phone.open(1);
		assertTrue(checked(1));
		assertFalse(checked(0));
		// SOFT1 saves the mode left as it was.
		Phone.press(ButtonName.SOFT1);
		assertSame(MainMenu.getInstance(), Phone.screen());
		assertEquals(1, new Settings().ticketMode);
	}

	@Test
	public void ruleSectionsSaveAndTheExamFollows() throws Exception {
		Phone.open(2);
		// There is one check box for each rule section, 28 in all.
		assertEquals(28, ((ScrollableList) Phone.screen()).getItemCount());
		Phone.focus(0);
		Phone.press(new ButtonName[] {ButtonName.DOWN, ButtonName.DOWN, ButtonName.DOWN, ButtonName.SELECT});
		assertFalse(checked(3));
		// SOFT2 discards the change, so rule 4 stays on.
		Phone.press(ButtonName.SOFT2);
		assertTrue(Config.rules[3].selected);
		Phone.open(2);
		assertTrue(checked(3));
		// Unchecks it again and saves with SOFT1.
		Phone.press(new ButtonName[] {ButtonName.SELECT, ButtonName.SOFT1});
		try {
			// A fresh Rule 4 reads the saved flag as off.
			assertFalse(new Rule(4, "", 120).selected);
			ExamTest.openTicket(1);
			assertEquals("Вопрос 1 из 17", Phone.screen().title);
		} finally {
			// Restored because the exam tests count 20 questions.
			Config.rules[3].setSelected(true);
		}
	}

	@Test
	public void errorsNotShownAtAll() throws Exception {
		Phone.open(3);
		assertTrue(checked(1));
		Phone.focus(0);
		// Item 2 means errors are never shown, so a wrong answer just moves on to question 2.
		Phone.press(new ButtonName[] {ButtonName.DOWN, ButtonName.DOWN, ButtonName.SELECT, ButtonName.SOFT1});
		try {
			assertEquals(2, new Settings().errorDisplayMode);
			ExamTest.openTicket(2);
			ExamTest.answer(ExamTest.question(2, 0), false);
			assertEquals("Вопрос 2 из 20", Phone.screen().title);
		} finally {
			Config.settings.setErrorDisplayMode(1);
		}
	}

	@Test
	public void firstRunDefaults() throws Exception {
		Phone.start();
		// false: the store must already exist after start.
		RecordStore settings = RecordStore.openRecordStore("Settings", false);
		assertEquals(4, settings.getNumRecords());
		assertEquals(4, settings.getRecord(4).length);
		assertEquals(1, settings.getRecord(4)[3]);
		// No key is stored yet. A negative half makes the licence check fail.
		assertEquals(Integer.MIN_VALUE, new Settings().getBestScores()[1]);
		RecordStore rules = RecordStore.openRecordStore("appData", false);
		assertEquals(28, rules.getNumRecords());
		// All 28 sections start selected.
		for (int id = 1; id <= 28; id++) assertEquals(1, rules.getRecord(id)[3]);
	}
}
