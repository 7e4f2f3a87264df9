/**
 * Pairs a question with the chosen answer index and its 1-based number for error review.
 */
public final class QuestionRef {
	/** Question generated */
	public Ticket question = null;
	/** Answer picked */
	public int answer = -1;
	/** Question number */
	public int number = -1;

	public QuestionRef(Ticket question, int answer, int number) {
		this.question = question;
		this.answer = answer;
		this.number = number;		
	}
}
