import java.util.Vector;

/**
 * Provides methods of operating with ticket sessions.
 */
public final class TicketSession {
	/** Ticket question that can be displayed */
	private Ticket[] questions;
	/** true when given questions were answered successfully */
	private boolean[] correct;
	/** Indexes of answers chosen by user */
	private int[] chosen;
	/** 0-based index of the current item */
	private int questionIndex;
	/** Number of past correct answers */
	public int correctCount;
	/** Number of past incorrect answers */
	public int wrongCount;
	/** Index of the question being reviewed */
	private int reviewIndex;
	/** true while wrongly answered questions are reviewed */
	private boolean reviewing;
	/** Number of errors reviewed so far */
	private int reviewedErrors;

	public TicketSession(String ticket) {
		parseQuestions(ticket);
		reset();
	}
	
	/**
	 * Gets the number of questions in a session.
	 * @return number of questions in a test.
	 */
	public final int questionCount() {
		return questions.length;
	}
	
	/**
	 * Gets the current question number.
	 * @return current question number.
	 */
	private int currentNumber() {
		return questionIndex + 1;
	}
	
	public TicketSession() {
		// The questions are picked at random from the pickers, unlike the ticket constructor,
		// which rebuilds a given list.
		pickQuestions();
		reset();
	}

	/**
	 * Gets the next question.
	 * @return next question or null when all were shown.
	 */
	public final Ticket nextQuestion() {
		reviewing = false;
		// The first call moves from -1 to index 0.
		++questionIndex;

		if (questionIndex >= questions.length) {
			return null;
		}

		return questions[questionIndex];
	}

	/**
	 * Gets the next question that was not answered correctly.
	 * @return question object prepared for display.
	 */
	public final QuestionRef nextWrongAnswer() {
		reviewing = true;
		++reviewIndex;

		if (reviewIndex >= questions.length) {
			return null;
		}

		// Skips questions answered correctly; unanswered ones count as wrong because the array
		// starts all false.
		while (correct[reviewIndex]) {
			++reviewIndex;

			if (reviewIndex >= questions.length) {
				return null;
			}
		}

		// Counts the errors shown so far, used as the "Error n of m" number.
		++reviewedErrors;
		return new QuestionRef(questions[reviewIndex], chosen[reviewIndex], reviewIndex + 1);
	}


	/**
	 * Changes answer and updates success counters for the current question.
	 * @param answerIndex chosen answer index.
	 * @return true if the answer is correct.
	 */
	public final boolean answerCurrent(int answerIndex) {
		// Records the answer at the current index, so nextQuestion must have returned a question
		// first.
		chosen[questionIndex] = answerIndex;

		if (answerIndex == questions[questionIndex].correctIndex) {
			correct[questionIndex] = true;
			++correctCount;
			return true;
		} else {
			correct[questionIndex] = false;
			++wrongCount;
			return false;
		}
	}

	/**
	 * Resets state for regeneration.
	 */
	private void reset() {
		questionIndex = -1;
		reviewIndex = -1;
		reviewedErrors = correctCount = wrongCount = 0;
	}


	/**
	 * Gets the count of enabled questions.
	 * @return probable total items to be displayed.
	 */
	private static int totalWeight() {
		Rule[] rules = Config.rules;
		int result = 0;
		for (int i = 0, size = rules.length; i < size; ++i) {
			Rule current = rules[i];
			if (!current.selected) {
				continue;
			}

			result += current.questionCount;
		}
		return result;
	}

	/**
	 * Picks distinct questions from the distributed ticket pickers.
	 */
	private void pickQuestions() {
		int totalEnabled = totalWeight();
		// The count is capped by the total weight of enabled rules, so a small pool gives a
		// shorter ticket.
		int questionCount = Math.min(totalEnabled, Config.questionsPerTicket);

		// Returns null when no picker has a positive total, and the loop then fails on the first
		// pick.
		TicketPicker[] pickers = ItemDistributor.distribute(questionCount);
		questions = new Ticket[questionCount];
		correct = new boolean[questionCount];
		chosen = new int[questionCount];

		for (int i = 0; i < questionCount;) {
			Ticket current = pickers[i].pickTicket();
			// Duplicates and missing tickets are picked again without a limit, so a picker with too
			// few distinct tickets keeps the loop running forever.
			if (null == current || -1 != indexOfQuestion(current)) {
				// i is not incremented, so the same slot is filled again.
				continue;
			}

			questions[i] = current;
			++i;
		}
	}

	/**
	 * Transforms ticket string into set of ticket questions.
	 * @param ticket string containing ticket number and question
	 * numbers in encoded format.
	 */
	private void parseQuestions(String ticket) {
		Vector questions = new Vector();
		// 2 chars / question
		char[] raw = ticket.toCharArray();
		// An odd-length string makes the last pair read past the array.
		for (int i = 0; i < raw.length; i += 2) {
			// Each char holds a 1-based value, so 1 is subtracted; the enabled check then uses one
			// less again.
			int ruleIndex = raw[i] - 1;
			int questionIndex = raw[i + 1] - 1;
			// Questions from disabled rules are dropped, so the session can be shorter than the
			// string.
			if (!Config.rules[ruleIndex - 1].selected) {
				continue;
			} 
			questions.addElement(Config.palette.loadQuestion(ruleIndex, questionIndex));
		}
		
	
		this.questions = new Ticket[questions.size()];
		this.correct = new boolean[questions.size()];
		this.chosen = new int[questions.size()];
		for (int i = 0; i < questions.size(); ++i) {
			this.questions[i] = (Ticket) questions.elementAt(i);
		}
	}


	private int indexOfQuestion(Ticket ticket) {
		if (null == ticket) {
			return -1;
		}

		for (int i = 0; i < questions.length; ++i) {
			if (ticket.equals(questions[i])) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Displays information about the question number and total questions
	 * both in regular and review mode.
	 * @return description of the given question.
	 */
	public final String toString() {
		if (!reviewing) {
			return new StringBuffer().append("Вопрос ").append(currentNumber())
				.append(" из ").append(questionCount()).toString();
		} else {
			// The total is the number of wrong answers, counted from answerCurrent.
			return new StringBuffer().append("Ошибка ").append(reviewedErrors)
				.append(" из ").append(wrongCount).toString();
		}
	}
}
