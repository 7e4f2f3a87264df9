/*
 * Keeps application-wide UI state in static fields: the MIDlet, its Display, the active theme and
 * the screen last shown. init must run first, because show and getDisplay throw
 * IllegalStateException until it has. show hides the previous screen, records the new one, makes
 * its Displayable current and repaints it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * 视图管理器
 */
public final class App {
	/**
	 * Starts as a BaseScreen, so getTheme returns a renderer even if setTheme is never called.
	 */
	private static BaseRenderer theme = new BaseScreen();

	private static Display display;

	private static AppContext currentScreen;

	public static MIDlet midlet;

	public static void init(MIDlet aMidlet) {
		if (aMidlet == null) {
			throw new IllegalArgumentException();
		}
		midlet = aMidlet;
		display = Display.getDisplay(aMidlet);
	}

	public static BaseRenderer getTheme() {
		return theme;
	}

	public static void setTheme(BaseRenderer newTheme) {
		if (newTheme == null) {
			throw new IllegalArgumentException("Cannot set a null theme.");
		}
		theme = newTheme;
	}

	/** 显示指定视图 */
	public static void show(AppContext screen, Displayable d) {
		if (display == null) {
			throw new IllegalStateException("Must first call App.init");
		}
		if (d == null) {
			throw new IllegalArgumentException();
		}
		// Locking on the display keeps concurrent show calls from interleaving the hide, record
		// and setCurrent steps.
		synchronized (display) {
			// 暂停当前视图
			if (currentScreen != null) {
				// Any error from the old screen's onHide is swallowed, so the switch still
				// happens.
				try {
					currentScreen.onHide();
				} catch (Throwable t) {
					// ignore
				}
			}
			currentScreen = screen;
			display.setCurrent(d);
			screen.repaint();
		}
	}

	/** @return the screen that is currently visible, or null */
	public static AppContext getCurrentScreen() {
		return currentScreen;
	}

	/** @return the display */
	public static Display getDisplay() {
		if (display == null) {
			throw new IllegalStateException("Must first call App.init");
		}
		return display;
	}

	public static String getPlatform() {
		String platform = System.getProperty("microedition.platform");
		if (null == platform) {
			// A fixed placeholder is returned when the property is absent, so this method never
			// returns null.
			platform = "NokiaBug";
		}
		return platform;
	}
}
