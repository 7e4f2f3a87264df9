public final class ExamResultsPanel extends BaseForm {

    public final static Caption emptyText = new Caption("");
    public final static Caption myErrors = new Caption("Мои ошибки");

    private final WrappedText resultLog = new WrappedText();

    public ExamResultsPanel(BaseForm parent) {
        super(parent);
        setTitle("Результаты теста");
        addItem(resultLog);
    }

    public final void showExamResult(TicketSession session) {
        try {
            clearCommands();
            addCommand(emptyText);
            defaultCommand = emptyText;
            if (1 == Config.settings.errorDisplayMode && 0 < session.wrongCount) {
                addCommand(myErrors);
                defaultCommand = myErrors;
            }
            final String sCorrect = "Правильных ответов " + session.correctCount + " из " + session.questionCount() + ".\n";
            if (Config.passThreshold < session.wrongCount)
                resultLog.setText(sCorrect + "Экзамен не пройден!");
            else 
                resultLog.setText(sCorrect + "Поздравляем, вы успешно прошли экзамен!");
            show();
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    public final void onCommand(Caption caption) {
        if (parentListener instanceof BaseForm)
        ((BaseForm)parentListener).onCommand(caption);
    }
}
