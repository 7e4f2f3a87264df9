/** Главное меню: общий слушатель и родитель всех экранов */
public final class MainMenu extends MenuScreen {
	private static MainMenu instance = null;

	public static MainMenu getInstance() {
		return instance;
	}

	public MainMenu() {
		// Set before the entries are built. A later MainMenu replaces it.
		instance = this;
		setTitle(Config.appTitle);
		setBackgroundImage(Config.backgroundImage);
		// Keep the entry order: tests open entries by index, from 0 for the exam to 9 for exit.
		addItem(new RoundedBox(new MenuItem() {
			public final String getLabel() { return "Экзамен"; }
			public final void activate() {
				// In ticket mode 1 the ticket is chosen first.
				if (1 == Config.settings.ticketMode) new TicketGridScreen(MainMenu.this).show();
				else new TestScreen(MainMenu.this).startQuiz();
			}
		}));
		addItem(new RoundedBox(new TicketMenu(this)));
		addItem(new RoundedBox(new SectionMenu(this)));
		addItem(new RoundedBox(new ResultsOptionsForm(this)));
		addItem(new RoundedBox(FirstAidMenu.getInstance(this)));
		addItem(new RoundedBox(new TellFriendScreen(this)));
		addItem(new RoundedBox(new ActivationScreen(this)));
		addItem(new RoundedBox(new MenuItem() {
			public final String getLabel() { return "Помощь"; }
			public final void activate() { new HintScreen().loadHintFile(MainMenu.this, "/help.txt"); }
		}));
		addItem(new RoundedBox(new AboutScreen(this)));
		addItem(new RoundedBox(new ExitForm()));
	}
}
