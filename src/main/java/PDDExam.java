/*
 * Entry point of the application. On the first startApp it stores itself as the shared instance,
 * initializes App and the theme, loads the background image, fills the static Config fields in
 * initConfig, then builds the main menu, registers it as the form listener and shows it. Later
 * startApp calls only show the menu again. destroyApp closes the settings store.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * ПДД 2010 экзамен
 */
public class PDDExam extends MIDlet {

	private static MenuScreen menuScreen = null;	
	private static PDDExam instance = null;
		
	public static PDDExam getInstance(){
		return instance;
	}	
	
	public void startApp() {
		
		try{
			
			// startApp runs again when the MIDlet resumes after a pause, so setup is limited to
			// the first call.
			if (null == instance){
				
				instance = this;
				App.init(PDDExam.this);	
			
				App.setTheme(new StartScreen());
										
				try {
					Config.backgroundImage = Image.createImage("/images/bgmain.png");
				} catch (Exception e) {
					e.printStackTrace();
				}				
					
				initConfig();
				
				// Main menu
				menuScreen = new MainMenu();
				BaseForm.setListener(menuScreen);
				
				showMainMenu();		
			}
			else{				
				showMainMenu();
			}																								
		}
	    catch (Throwable t) {
	      t.printStackTrace();
	    }	    
	}

	public final void initConfig() 
	{
		Config.settings = new Settings();			
		
		Config.rules = RuleData.rules;
		Config.ticketPickers = RuleData.ruleGroups;
		
		Config.homepageUrl = getAppProperty( "SiteURL" );		
		// When the descriptor has no SiteURL attribute, the link from LinkUtil.readLink(1) is used
		// instead.
		if( null == Config.homepageUrl )
			Config.homepageUrl = LinkUtil.readLink(1);
		
		Config.version = getAppProperty("MIDlet-Version") + ".4";
		
		Config.aboutText = 
			  "Northwind Apps 2010 (C)\n"
			+ "Версия " + Config.version + "\n"
			+ "Новую версию можно скачать на сайте " + Config.homepageUrl + " " 
			+ "Данная программа позволяет потренироваться в решении экзаменационных задач на мобильном телефоне и подготовиться к теоретическим экзаменам на право управления транспортными средствами категорий \"A-B\".\n"
			+ "Размещение рекламы, ссылок рекомендуем, разработка и распространение приложений - обращайтесь info@northwind.example\n"
			+ "Все права защищены, "
			+ "незаконное внесение изменений и использование программы или ее составляющих преследуется по закону.\n";						
		
		Config.palette = new Palette();

		Config.passThreshold = 2;		
	    Config.questionsPerTicket = 20;
	    
	    Config.appTitle = "Экзамен ПДД 2010 AB";
	    Config.logoPath ="/images/logo.png";
	    
		try{
			// A value that is not a number, or that fails to read, leaves dataId at 1, and
			// getDeviceId then receives that 1.
			Config.dataId = Integer.parseInt(LinkUtil.readLink(0));
		} catch (Exception e){
			e.printStackTrace();
			Config.dataId = 1;
		}
		Config.checksum = new ChecksumCalculator();
		Config.deviceCode = ResourceLoader.getDeviceId(Config.dataId);
		Config.seed = 2146251953;
		
		// All three sheet images share one try, so a failure on one leaves it and the sheets after
		// it unassigned.
		try{																			
			ImageCache.sheets[0] = Image.createImage("/zf.cls");
			ImageCache.sheets[1] = Image.createImage("/za.cls");
			ImageCache.sheets[2] = Image.createImage("/z.cls");			
		} catch (Exception e){
			e.printStackTrace();
		}
			
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean flag) {
		
		// The settings store is closed each time the app is destroyed; what it holds stays.
		Settings.closeStore();		
	}

	/**
	 * menuScreen is set only in the first startApp, which must have run before this is called.
	 */
	public static void showMainMenu(){
		menuScreen.show();	
	}	
}
