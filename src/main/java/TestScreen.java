/*
 * Runs a quiz over a TicketSession. startQuiz chooses the session from the saved settings, and
 * loadQuestion rebuilds the form as title, picture and one numbered answer item per option, all
 * bound to the choose command. onChoose records the picked answer; a wrong one can open
 * ResultScreen, whose Continue comes back to loadQuestion. When the session has no more questions,
 * ExamResultsPanel shows the outcome, and its commands return here through onCommand. Item
 * positions are fixed: 0 is the title, 1 the picture, and answers start at 2.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TestScreen
    extends BaseForm {
    private WrappedText titleLabel = new WrappedText();
    private ImageScroller imageView = new ImageScroller();
    private TicketSession currentSession = null;
    private final Caption chooseButton = new Caption("Выбрать");
    private final Caption exitButton = new Caption("Прервать");
    /**
     * Both sub-screens are built once, with this screen as parent.
     */
    private final ResultScreen resultScreen = new ResultScreen(this);
    private final ExamResultsPanel resultsPanel = new ExamResultsPanel(this);
    /**
     * The item width for which scaledWidth and scaledHeight were last computed; 0 forces a
     * computation for the first picture.
     */
    private int lastScreenWidth = 0;
    private int scaledWidth = 0;
    private int scaledHeight = 0;

    public TestScreen(AppContext parent) {
        super(parent);
        setTitle("Экзамен");
        titleLabel.setFont(BaseRenderer.boldFont);
        this.imageView.setHorizontalAlignment(Graphics.HCENTER);
        addItem(this.titleLabel);
        addItem(this.imageView);
        try {
            super.setLeftCommand(null);
            super.setRightCommand(this.exitButton);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void startQuiz() {
        // The soft keys are set again on every start: no left command, and exit on the right.
        super.setLeftCommand(null);
        super.setRightCommand(this.exitButton);
        final int mode = Config.settings.ticketMode;
        int ticketNumber = Config.settings.ticketNumber;
        String target;
        // Out-of-range numbers restart at ticket 1. In mode 2 the index advances by one, wraps
        // after the last entry, and is stored back for the next start.
        if (ticketNumber < 1 || ticketNumber > ExamStrings.tickets.length)
            ticketNumber = 1;
        switch (mode) {
            case 0:
                this.currentSession = new TicketSession();
                break;
            case 1:
                target = ExamStrings.tickets[ticketNumber - 1];
                this.currentSession = new TicketSession(target);
                break;
            case 2:
                // Example with 40 tickets: a stored 7 starts ticket 8, and a stored 40 wraps to
                // ticket 1.
                if (ticketNumber < ExamStrings.tickets.length)
                    ++ticketNumber;
                else ticketNumber = 1;
                target = ExamStrings.tickets[ticketNumber - 1];
                this.currentSession = new TicketSession(target);
                Config.settings.ticketNumber = ticketNumber;
                break;
            default:
                break;
        }
        this.loadQuestion();
        this.show();
    }

    public final void handleKey(final int key) {
        final int total = super.getItemCount();
        int itemIndex = -1;
        switch (key) {
            case -5:
           case -2:
                this.imageView.onKey(key);
                return;
            // Fall-through is deliberate. Keys 1 to 4 select item indices 2 to 5, which are
            // answers 1 to 4 behind the title and picture. Pressing the key of the already
            // selected answer is handled as key -8.
            case Canvas.KEY_NUM1:
                itemIndex = 2;
            case Canvas.KEY_NUM2:
                if (itemIndex < 0) itemIndex = 3;
            case Canvas.KEY_NUM3:
                if (itemIndex < 0) itemIndex = 4;
            case Canvas.KEY_NUM4:
                if (itemIndex < 0) itemIndex = 5;
                // Example: key 3 maps to item 4, which exists only when there are at least three
                // answers (five items).
                if (total > itemIndex) {
                    // If that answer is already selected, the key is re-sent as -8, which no case
                    // here matches, so the base handler gets it.
                    if (super.getSelectedIndex() == itemIndex)
                        this.handleKey(-8);
                    else {
                        super.setSelectedIndex(itemIndex);
                        super.repaint();
                    }
                }
                return;
            default:
                super.handleKey(key);
        }
    }

    /**
     * Only the two device keys go to the picture here; number-key releases reach the base handler.
     */
    public final void handleKeyRelease(final int key) {
        switch (key) {
            case -5:
           case -2:
                this.imageView.onKey(key);
                return;
            default:
                super.handleKeyRelease(key);
        }
    }

    public final void loadQuestion() {
        try {
            // The old items are dropped, and the title and picture are re-added first so they stay
            // at indices 0 and 1. Garbage collection is requested before the next picture is
            // rendered.
            super.clearItems();
            System.gc();
            System.gc();
            super.addItem(this.titleLabel);
            super.addItem(this.imageView);
            final Ticket ticket = this.currentSession.nextQuestion();
            if (null == ticket)
                this.showExamResult();
            else {
                super.setTitle(this.currentSession.toString());
                this.titleLabel.setText(ticket.title);
                Image img = ticket.renderImage();
                if (null != img) {
                    // The scale sizes are recomputed only when the item width has changed since
                    // the last computation.
                    if (super.getItemWidth() != this.lastScreenWidth)
                        this.computeImageSize(img);
                    // Rendered pictures are 220 wide, so this scales only when computeImageSize
                    // chose doubling.
                    if (img.getWidth() != this.scaledWidth)
                        img = ImageScaler.scale(img, this.scaledWidth, this.scaledHeight);
                }
                this.imageView.setImage(img);
                if (null != img) this.imageView.updateScrollRange(
                    super.getItemWidth());
                for (int i = 1; i <= ticket.options.length; i++) {
                    final ActionItem answerItem = new ActionItem(new StringBuffer().append(i).append(") ")
                        .append(ticket.options[i - 1]).toString(), this.chooseButton);
                    answerItem.setFont(BaseRenderer.normalFont);
                    super.addItem(answerItem);
                }
                super.invalidate();
                // Index 0, the title, is selected, so no answer is preselected.
                super.setSelectedIndex(0);
                super.updateScrollable();
            }
        }
        catch (final Exception ex) {
            TestScreen.showAlert(ex);
        }
    }

    /**
     * Doubles the picture only if the doubled width still fits: at width 480 a 220 by 80 picture
     * becomes 440 by 160, and at width 240 it stays 220 by 80.
     */
    private void computeImageSize(final Image img) {
        this.lastScreenWidth = super.getItemWidth();
        if (img.getWidth() * 2 < this.lastScreenWidth) {
            this.scaledWidth = img.getWidth() * 2;
            this.scaledHeight = img.getHeight() * 2;
        } else {
            this.scaledWidth = img.getWidth();
            this.scaledHeight = img.getHeight();
        }
    }

    private void finishQuiz() {
        this.resetToStart();
        super.notifyListener();
    }

    private void showExamResult() {
        try {
            this.imageView.setImage((Image) null);
            System.gc();
            System.gc();
            this.resultsPanel.showExamResult(this.currentSession);
        }
        catch (final Exception ex) {
            // If the results panel fails, the exception text is shown through a HintScreen
            // instead.
            final HintScreen help = new HintScreen();
            help.loadHintFile(this, ex.toString());
        }
    }

    private void resetToStart() {
        this.currentSession = null;
        this.imageView.setImage((Image) null);
        System.gc();
        System.gc();
        super.setTitle("Экзамен");
    }

    public final void onCommand(final Caption cmd) {
        if (this.exitButton == cmd) this.finishQuiz();
        else if (this.chooseButton == cmd) this.onChoose();
        else if (ExamResultsPanel.myErrorsCommand == cmd) {
            if (null != this.currentSession) {
                // The session is handed over before resetToStart clears currentSession.
                this.resultScreen.showSession(this.currentSession);
                this.resetToStart();
            }
        } else if (ExamResultsPanel.finishCommand == cmd) this.finishQuiz();
        else super.onCommand(cmd);
    }

    private void onChoose()
    {
        try {
            // Items 0 and 1 are the title and the picture; answers follow them.
            final int pick = super.getSelectedIndex() - 1;
            // Selected index 2, the first answer, gives pick 1; the title or picture gives 0 or
            // less and is ignored.
            if (pick <= 0) return;
            // A nonzero errorDisplayMode always moves on. Otherwise a false return from answerCurrent
            // opens the result screen.
            if (this.currentSession.answerCurrent(pick) || 0 != Config.settings.errorDisplayMode) this.loadQuestion();
            else {
                final QuestionRef info = this.currentSession.nextWrongAnswer();
                this.resultScreen.setTitle(this.currentSession.toString());
                this.resultScreen.showResult(info);
            }
        }
        catch (final Exception ex) {
            TestScreen.showAlert(ex);
        }
    }

    private static void showAlert(final Exception ex) {
        final Alert dlg = new Alert("Ошибка", ex.toString(), null, AlertType.ERROR);
        final Display disp = App.getDisplay();
        // After the alert is dismissed, the display returns to whatever was current before it.
        disp.setCurrent(dlg, disp.getCurrent());
    }
}
