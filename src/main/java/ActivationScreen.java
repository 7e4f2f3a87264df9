/** Класс, реализующий экран активации программы */
public final class ActivationScreen extends BaseForm {
    private static final WrappedText activationText = new WrappedText("Без активации в программе доступны только первые 5 билетов.\nПолучить ключ активации можно с помощью СМС");
    private static final WrappedText deviceInfoText = new WrappedText("Код устройства:\n" + Config.deviceCode);
    private static final WrappedText errorText = new WrappedText();
    private static final Caption sendSmsCommand = new Caption("Отправить СМС");
    private static final Caption activateCommand = new Caption("Активировать");
    private static final Caption enterKeyCommand = new Caption("Ввести ключ");
    private ActionItem sendSmsItem = new ActionItem("Отправить SMS", sendSmsCommand);
    private ActivationScreen owner = this;
    private ActionItem enterKeyItem = new ActionItem("Ввести ключ", enterKeyCommand);
    /**
     * Key field whose overridden setHint runs the activation command whenever a non-empty hint is
     * set, so storing an entered key starts its processing at once.
     */
    private final MaskedTextItem keyInput = new MaskedTextItem() {
        { setPhoneFormat(); }

        public final void setHint(String hint) {
            super.setHint(hint);
            if (hint.length() > 0) ActivationScreen.this.refreshCommands();
        }
    };

    public ActivationScreen(AppContext parentListener) {
        super(parentListener);
        setTitle("Активация программы");
        activationText.setFont(BaseRenderer.normalFont);
        deviceInfoText.setFont(BaseRenderer.largeFont);
        errorText.textColor = 0xff0000;
        addItem(activationText);
        addItem(deviceInfoText);
        addItem(sendSmsItem);
        addItem(enterKeyItem);
        addItem(errorText);
        keyInput.setText("Введите ключ:");
        // An empty hint has length 0, so this reset does not start activation.
        keyInput.setHint("");
        setLeftCommand(sendSmsCommand);
        setRightCommand(exitCommand);
    }

    /**
     * Reuses onCommand so that entering a key and pressing the activate command follow the same
     * path.
     */
    private void refreshCommands() { onCommand(activateCommand); }

    public final void onCommand(Caption cmd) {
        if (sendSmsCommand == cmd) new SmsSendScreen(this).show();
        else if (enterKeyCommand == cmd) keyInput.onKey(-8);
        else if (activateCommand == cmd) {
            try {
                // The typed key is read from the hint, not the text, because the text holds the
                // prompt set in the constructor.
                String activationKey = keyInput.getHint();
                // Похожие буквы (латиница и кириллица) заменяются на цифры и латинские буквы
                String _____ = activationKey.replace('o', '0').replace('O', '0').replace('l', '1')
                        .replace('\u0410', 'A').replace('\u0430', 'A').replace('\u0412', 'B').replace('\u0432', 'B')
                        .replace('\u0421', 'C').replace('\u0441', 'C').replace('\u0415', 'E').replace('\u0435', 'E')
                        .replace('\u041e', '0').replace('\u043e', '0').replace('\u0417', '3').replace('\u0437', '3');
                // Left-pads with zeros to at least 8 characters, counting dashes and spaces too.
                // For example, "1234" becomes "00001234".
                for (;_____.length() < 8;)
                    _____ = "0" + _____;
                int[] activationKey_ = new int[2];
                String[] _______ = new String[2];
                for (int i = 0; i < 2; i++) _______[i] = "";
                char[] keyChars = _____.toCharArray();
                // Skips dashes and spaces and fills part 0 with the first four remaining
                // characters; the rest go to part 1. For example, "1234-5678" gives "1234" and
                // "5678".
                for (int i = 0; i < keyChars.length; i++) {
                    if (keyChars[i] == '-' || keyChars[i] == ' ') continue;
                    if (_______[0].length() < 4)
                        _______[0] += keyChars[i];
                    else _______[1] += keyChars[i];
                }
                // parseInt throws on letters or on an empty part, for example "12------" leaves
                // part 1 empty; the catch block below handles both.
                activationKey_[0] = Integer.parseInt(_______[0]);
                activationKey_[1] = Integer.parseInt(_______[1]);
                // Both parsed halves are handed to the settings through setBestScores.
                Config.settings.setBestScores(activationKey_);
                errorText.setText("Неверный ключ, введите ключ повторно!");
                scrollToItemObject(errorText);
                // Switching the left command lets the user re-enter the key from the same screen.
                setLeftCommand(enterKeyCommand);
            } catch (Exception e) {
                errorText.setText("Неверный ключ, введите ключ повторно! Ключ состоит только из цифр 0-9 без дефисов!");
                scrollToItemObject(errorText);
                // Only this failure path forces a repaint before the command changes.
                invalidate();
                setLeftCommand(enterKeyCommand);
            }
        } else super.onCommand(cmd);
    }

    public final void show() {
        // When the stored device checksum equals a fresh computation, the form is not displayed;
        // the main menu is repainted and the listener notified instead.
        int deviceChecksum = Config.deviceChecksum;
        ChecksumCalculator checksum = Config.checksum;
        ResourceLoader.getImei();
        if (deviceChecksum == checksum.computeChecksum()) {
            MainMenu.getInstance().repaint();
            notifyListener();
        } else super.show();
    }

    public static ActivationScreen getOwner(ActivationScreen _this) {
        return _this.owner;
    }

    /**
     * Static entry point that triggers the same activation processing as entering a key.
     */
    public static void runShowActivateCommand(ActivationScreen _this) {
        _this.refreshCommands();
    }
}
