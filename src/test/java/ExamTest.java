import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class ExamTest {
	private static final ButtonName[] DIGITS = {ButtonName.KEY_NUM0, ButtonName.KEY_NUM1,
		ButtonName.KEY_NUM2, ButtonName.KEY_NUM3, ButtonName.KEY_NUM4};

	/** Opens ticket n from the menu's exam entry through the ticket grid. */
	static void openTicket(int n) throws Exception {
		Phone.open(0);
		assertTrue(Phone.screen() instanceof TicketGridScreen);
		// Each RIGHT moves one ticket on, so ticket n needs n - 1 presses from the first.
		for (int i = 1; i < n; i++) Phone.press(ButtonName.RIGHT);
		Phone.press(ButtonName.SELECT);
	}

	/** The question at position p of ticket n, as the data holds it. */
	static Ticket question(int n, int p) {
		String s = ExamStrings.tickets[n - 1];
		// Position p is the char pair at 2p and 2p + 1. Each char is one higher than the index
		// loadQuestion takes.
		return Config.palette.loadQuestion(s.charAt(2 * p) - 1, s.charAt(2 * p + 1) - 1);
	}

	/** Answers the shown question by its digit key, pressed twice: select, then confirm. */
	static void answer(Ticket q, boolean right) throws Exception {
		// correctIndex counts from 1. A wrong answer takes the next option, wrapping round: with 3
		// options and 3 correct, 3 % 3 + 1 = 1.
		int k = right ? q.correctIndex : q.correctIndex % q.options.length + 1;
		// DIGITS ends at 4, so at most four options can be answered.
		Phone.press(new ButtonName[] {DIGITS[k], DIGITS[k]});
	}

	@After
	public void restoreLevel() {
		// Mode 1 is put back after each test, because the tests share one running program.
		Config.settings.setErrorDisplayMode(1);
	}

	@Test
	public void errorsAfterEachQuestionAndFailedTicket() throws Exception {
		// Mode 0 shows a result screen after each wrong answer.
		Config.settings.setErrorDisplayMode(0);
		openTicket(1);
		TestScreen exam = (TestScreen) Phone.screen();
		for (int p = 0; p < 20; p++) {
			Ticket q = question(1, p);
			assertEquals("Вопрос " + (p + 1) + " из 20", exam.title);
			assertTrue(Phone.text().startsWith(q.title));
			// The first three answers are wrong, leaving 17 of 20, which fails.
			answer(q, p >= 3);
			if (p < 3) {
				assertTrue(Phone.screen() instanceof ResultScreen);
				String shown = Phone.text();
				assertTrue(shown, shown.indexOf(q.options[q.correctIndex - 1] + "\nКомментарий:\n" + q.comment) > 0);
				Phone.press(ButtonName.SOFT2);
			}
		}
		assertTrue(Phone.screen() instanceof ExamResultsPanel);
		assertEquals("Правильных ответов 17 из 20.\nЭкзамен не пройден!\n", Phone.text());
		Phone.press(ButtonName.SELECT);
		assertSame(MainMenu.getInstance(), Phone.screen());
	}

	@Test
	public void errorsAtTheEndAreReviewedAndTwoErrorsPass() throws Exception {
		openTicket(5);
		// Two wrong answers, questions 5 and 10, still pass with 18 of 20.
		for (int p = 0; p < 20; p++) answer(question(5, p), p != 4 && p != 9);
		assertEquals("Правильных ответов 18 из 20.\nПоздравляем, вы успешно прошли экзамен!\n", Phone.text());
		Phone.press(ButtonName.SOFT2);
		assertEquals("Ошибка 1 из 2", Phone.screen().title);
		// The review keeps ticket order and prefixes each question number, counted from 1.
		assertTrue(Phone.text().startsWith("В5: " + question(5, 4).title));
		Phone.press(ButtonName.SOFT2);
		assertEquals("Ошибка 2 из 2", Phone.screen().title);
		assertTrue(Phone.text().startsWith("В10: " + question(5, 9).title));
		Phone.press(ButtonName.SOFT2);
		assertSame(MainMenu.getInstance(), Phone.screen());
	}

	@Test
	public void lockedTicketOpensActivation() throws Exception {
		openTicket(6);
		assertTrue(Phone.screen() instanceof ActivationScreen);
		// Left from the first column wraps to the last one, past the end of the short last row.
		Phone.open(0);
		TicketGridScreen grid = (TicketGridScreen) Phone.screen();
		for (int i = 1; i < grid.getItemCount(); i++) Phone.press(ButtonName.DOWN);
		Phone.press(new ButtonName[] {ButtonName.LEFT, ButtonName.SELECT});
		// Selecting that empty cell opens nothing, and the grid stays current.
		assertSame(grid, Phone.screen());
	}

	@Test
	public void disabledSectionLeavesTicket() throws Exception {
		Phone.start();
		assertEquals(20, new TicketSession(ExamStrings.tickets[0]).questionCount());
		// Section index 3 holds three of ticket 1's questions, so 20 becomes 17.
		Config.rules[3].setSelected(false);
		try {
			assertEquals(17, new TicketSession(ExamStrings.tickets[0]).questionCount());
		} finally {
			// Restored in finally, because later tests in this JVM count on all sections.
			Config.rules[3].setSelected(true);
		}
	}

	/**
	 * The timeout fails a reader that hangs instead of returning.
	 */
	@Test(timeout = 30000)
	public void paletteReadsARecordInsideAFile() throws Exception {
		Phone.start();
		Ticket q = Config.palette.loadQuestion(4, 57);
		assertTrue(q.title, q.title.startsWith("Вопрос 4.58."));
		assertTrue(q.options.length >= 2 && q.options.length <= 4);
		// A question past the end of its file gives null, not an error.
		assertNull(Config.palette.loadQuestion(4, 120));
		assertNotNull(Config.palette.loadQuestion(28, 12));
		// In file 28, 12 is the last record, so 13 and 14 give null.
		assertNull(Config.palette.loadQuestion(28, 13));
		assertNull(Config.palette.loadQuestion(28, 14));
	}
}
