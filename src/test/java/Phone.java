import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Alert;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDeviceButtonsHelper;
import org.microemu.device.j2se.J2SEInputMethod;

/** Starts PDDExam headless in MicroEmulator, once a JVM, and drives it with the phone's keys. */
public final class Phone {
	private static boolean started = false;
	/** The URLs that the program asked the phone to open, in order. */
	public static final Vector requests = new Vector();
	/** How often the program ended itself: once a JVM at most, as its last step. */
	public static int destroyed = 0;

	/** Starts the MIDlet on first use and returns to the main menu. */
	public static synchronized void start() throws Exception {
		if (!started) {
			// The jad supplies application properties such as SmsNumber. The system class loader
			// lets tests reach the MIDlet's classes and static fields directly.
			Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "PDDExam.jad", "PDDExam"});
			started = true;
			final MicroEmulator phone = MIDletBridge.getMicroEmulator();
			// The emulator is wrapped so that platform requests and ends can be seen. Every other
			// call goes on to the real emulator.
			MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
				new Class[] {MicroEmulator.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						// Recorded, then still passed on.
						if (m.getName().equals("platformRequest")) requests.addElement(args[0]);
						// The end is counted, not carried out, so that the test can still wait on the
						// event thread; keys after it are dropped.
						if (m.getName().equals("notifyDestroyed")) destroyed++;
						if (m.getName().equals("notifyDestroyed") || m.getName().equals("destroyMIDletContext")) return null;
						return m.invoke(phone, args);
					}
				}));
		}
		idle();
		// Every test starts from the main menu, whatever the last test left.
		run(new Runnable() { public void run() { MainMenu.getInstance().show(); } });
	}

	/** Starts PDDExam and opens main menu entry i with the fire key. */
	public static void open(final int i) throws Exception {
		start();
		// The focus is set directly, so entry i is opened whatever had focus before.
		run(new Runnable() { public void run() { MainMenu.getInstance().scrollToItem(i); } });
		press(ButtonName.SELECT);
	}

	/** Moves the focus of the current screen to item i. */
	public static void focus(final int i) throws Exception {
		run(new Runnable() { public void run() { ((ScrollableList) screen()).scrollToItem(i); } });
	}

	/** Waits until the event thread has handled what is queued, key releases included. */
	public static void idle() throws Exception {
		// The pause gives key events time to reach the queue. The empty task then waits until they
		// are handled.
		Thread.sleep(150);
		run(new Runnable() { public void run() { } });
	}

	/** Runs r on the display's event thread and waits for it. */
	public static void run(final Runnable r) throws Exception {
		final CountDownLatch latch = new CountDownLatch(1);
		App.getDisplay().callSerially(new Runnable() {
			public void run() {
				try { r.run(); } finally { latch.countDown(); }
			}
		});
		// If the task has not run within ten seconds, the event thread is blocked or gone. Fail
		// rather than hang.
		if (!latch.await(10, java.util.concurrent.TimeUnit.SECONDS)) throw new IllegalStateException("event thread stopped");
		Thread.sleep(20);
	}

	/** Presses and releases the named keys in turn. */
	public static void press(ButtonName[] names) throws Exception {
		for (int i = 0; i < names.length; i++) {
			J2SEInputMethod im = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
			J2SEButton b = J2SEDeviceButtonsHelper.getButton(names[i]);
			// '\0' sends the key itself, with no typed character.
			im.buttonPressed(b, '\0');
			im.buttonReleased(b, '\0');
			idle();
		}
	}

	public static void press(ButtonName name) throws Exception {
		press(new ButtonName[] {name});
	}

	/** Types text into the focused text box. */
	public static void type(String text) throws Exception {
		J2SEInputMethod im = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
		// Key 1 only carries each char: the char argument is the text that reaches the box.
		J2SEButton b = J2SEDeviceButtonsHelper.getButton(ButtonName.KEY_NUM1);
		for (int i = 0; i < text.length(); i++) {
			im.buttonPressed(b, text.charAt(i));
			im.buttonReleased(b, text.charAt(i));
		}
		idle();
	}

	/** Waits up to five seconds for an alert and returns its title. */
	public static String alert() throws Exception {
		// 50 times 100 ms is five seconds. The stub's SMS send alone takes one.
		for (int i = 0; i < 50 && !(current() instanceof Alert); i++) Thread.sleep(100);
		// If no alert came, the cast or getTitle throws and the test fails.
		return ((Alert) current()).getTitle();
	}

	public static AppContext screen() {
		return App.getCurrentScreen();
	}

	public static Object current() {
		return App.getDisplay().getCurrent();
	}

	/** @return the texts of the current screen's items, one a line */
	public static String text() {
		StringBuffer sb = new StringBuffer();
		// Works only on ScrollableList screens. Any other screen throws here.
		ScrollableList list = (ScrollableList) screen();
		for (int i = 0; i < list.getItemCount(); i++) {
			BaseItem item = list.getItem(i);
			// Items other than WrappedText, such as images and boxes, add nothing.
			if (item instanceof WrappedText) sb.append(((WrappedText) item).text).append('\n');
		}
		return sb.toString();
	}
}
