import java.io.DataInputStream;

/** КЛасс экрана для показа справки */
public final class HintScreen extends BaseForm {
    private final WrappedText hintText = new WrappedText();

    public HintScreen() {
        addItem(hintText);
        setTitle("Подсказка");
        setLeftCommand(backCommand);
        defaultCommand = backCommand;
    }

    /**
     * Загружает в текстовое окно формы содержимое файла подсказки
     * @param parentListener указывает на родительскую форму
     * @param fileName имя файла подсказки
     */
    public final void loadHintFile(AppContext parentListener, String fileName) {
        // The listener is set before super.show(), which is reached on both success and failure.
        this.parentListener = parentListener;
        DataInputStream is = null;
        try {
            is = new DataInputStream(HintScreen.class.getResourceAsStream(fileName));
            StringBuffer buffer = new StringBuffer();
            int ch;
            while ( (ch = (is.read())) != -1) {
                // Bytes 0xC0 and above are shifted by 0x350 into the Unicode Cyrillic block. For
                // example, 0xC0 becomes 0x410. Lower bytes are kept unchanged.
                if (ch >= 0xC0) ch += 0x350;
                buffer.append( (char) ch);
            }
            is.close();
            hintText.setText(buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // On any read failure, including a missing resource, an error message is shown
            // instead.
            hintText.setText("Ошибка чтения файла!");
        }
        super.show();
    }
}
