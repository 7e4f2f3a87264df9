/*
 * Shows one answered question as a scrollable form: a header with its number and title, the
 * rendered picture, the chosen answer, the correct answer and a comment. showResult fills a single
 * result, and Continue returns to the TestScreen and loads its next question. showSession instead
 * reads the session's wrongly answered questions, one per Continue, and notifies the listener once
 * nextWrongAnswer returns null. Exit always notifies the listener.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultScreen
    extends BaseForm {
    private final WrappedText headerLabel = new WrappedText();
    private final ImageScroller imageView = new ImageScroller();
    private final WrappedText yourAnswerLabel = new WrappedText("Ваш ответ:");
    private final WrappedText yourAnswerText = new WrappedText();
    private final WrappedText correctAnswerLabel = new WrappedText("Правильный ответ:");
    private final WrappedText correctAnswerText = new WrappedText();
    private final WrappedText commentLabel = new WrappedText("Комментарий:");
    private final WrappedText commentText = new WrappedText();
    public final Caption continueButton = new Caption("Продолжить");
    private final Caption exitButton = new Caption("Прервать");
    /**
     * Mode 1 shows a single result after an answer. Mode 2 walks through the session's wrongly
     * answered questions.
     */
    private int mode = 1;
    /**
     * Set only by showSession and read only in mode 2.
     */
    private TicketSession session = null;
    private TestScreen parentScreen = null;

    public ResultScreen(final TestScreen parent) {
        super(parent);
        // In mode 1, Continue uses parentScreen to return to the quiz.
        this.parentScreen = parent;
        headerLabel.setFont(BaseRenderer.boldFont);
        this.yourAnswerLabel.setFont(BaseRenderer.boldFont);
        this.correctAnswerLabel.setFont(BaseRenderer.boldFont);
        this.commentLabel.setFont(BaseRenderer.boldFont);
        this.yourAnswerText.setFont(BaseRenderer.normalFont);
        this.correctAnswerText.setFont(BaseRenderer.normalFont);
        this.commentText.setFont(BaseRenderer.normalFont);
        this.imageView.setHorizontalAlignment(Graphics.HCENTER);
        // The eight items are added once here, and only their contents change later.
        super.addItem(headerLabel);
        super.addItem(this.imageView);
        super.addItem(this.yourAnswerLabel);
        super.addItem(this.yourAnswerText);
        super.addItem(this.correctAnswerLabel);
        super.addItem(this.correctAnswerText);
        super.addItem(this.commentLabel);
        super.addItem(this.commentText);
        // A failure to add either command is printed, and construction still completes.
        try {
            super.addCommand(this.exitButton);
            super.addCommand(this.continueButton);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        super.defaultCommand = this.continueButton;
    }

    public final void showResult(final QuestionRef info) {
        this.mode = 1;
        this.fillResult(info);
        this.show();
    }

    public final void showSession(final TicketSession session) {
        this.mode = 2;
        this.session = session;
        // Loads the first wrong answer before showing; if there is none, the listener is notified
        // before show runs.
        this.onCommand(this.continueButton);
        this.show();
    }

    private void fillResult(final QuestionRef info) {
        this.headerLabel.setText(new StringBuffer().append("В").append(info.number).append(": ")
            .append(info.question.title).toString());
        final Image img = info.question.renderImage();
        imageView.setImage(img);
        if (null != img) imageView.updateScrollRange(super.getItemWidth());
        // answer and correctIndex are 1-based; example: answer 3 shows options[2].
        this.yourAnswerText.setText(info.question.options[info.answer - 1]);
        this.correctAnswerText.setText(info.question.options[info.question.correctIndex - 1]);
        this.commentText.setText(info.question.comment);
        // Each new result starts scrolled to the header.
        super.scrollToItemObject(this.headerLabel);
        super.invalidate();
        super.repaint();
    }

    public final void handleKey(final int key) {
        switch (key) {
            case -5:
           case -2:
            // Besides the two device keys, the '4' and '6' keys also go to the picture.
            case Canvas.KEY_NUM4: 
           case Canvas.KEY_NUM6:
               imageView.onKey(key);
                return;
            default:
                super.handleKey(key);
        }
    }

    /**
     * Releases of the same keys go to the picture as well, so it receives both press and release
     * of these keys.
     */
    public final void handleKeyRelease(final int key) {
        switch (key) {
            case -5:
           case -2:
            case Canvas.KEY_NUM4: 
           case Canvas.KEY_NUM6:
                imageView.onKey(key);
                return;
            default:
                super.handleKeyRelease(key);
        }
    }

    public final void onCommand(final Caption cmd) {
        // In mode 1, continue returns to the test screen's next question. In mode 2 it advances
        // until nextWrongAnswer returns null, then notifies the listener.
        if (this.continueButton == cmd) if (1 == this.mode) {
            this.parentScreen.show();
            this.parentScreen.loadQuestion();
        } else {
            final QuestionRef info = this.session.nextWrongAnswer();
            if (null == info)
                super.notifyListener();
            else {
                super.setTitle(this.session.toString());
                this.fillResult(info);
            }
        }
        else if (this.exitButton == cmd)
            super.notifyListener();
        else super.onCommand(cmd);
    }
}
