/**
 * Shows a session's result as wrapped text with a finish command and, when enabled, an errors
 * command; chosen commands are passed to the parent form.
 */
public final class ExamResultsPanel extends BaseForm {

    public final static Caption finishCommand = new Caption("");
    public final static Caption myErrorsCommand = new Caption("Мои ошибки");

    private final WrappedText resultText = new WrappedText();

    public ExamResultsPanel(BaseForm parent) {
        super(parent);
        setTitle("Результаты теста");
        addItem(resultText);
    }

    public final void showExamResult(TicketSession session) {
        try {
            clearCommands();
            addCommand(finishCommand);
            defaultCommand = finishCommand;
            // The errors command is added, and made the default, only when errorDisplayMode is 1
            // and at least one answer was wrong.
            if (1 == Config.settings.errorDisplayMode && 0 < session.wrongCount) {
                addCommand(myErrorsCommand);
                defaultCommand = myErrorsCommand;
            }
            final String sCorrect = "Правильных ответов " + session.correctCount + " из " + session.questionCount() + ".\n";
            // Fails only when wrong answers exceed passThreshold; with a threshold of 2, 2 wrong
            // still passes.
            if (Config.passThreshold < session.wrongCount)
                resultText.setText(sCorrect + "Экзамен не пройден!");
            else 
                resultText.setText(sCorrect + "Поздравляем, вы успешно прошли экзамен!");
            show();
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    public final void onCommand(Caption caption) {
        // Ignored unless the parent listener is a BaseForm.
        if (parentListener instanceof BaseForm)
        ((BaseForm)parentListener).onCommand(caption);
    }
}
