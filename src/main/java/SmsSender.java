/*
 * Sends one text message on a new thread so the caller is not blocked. run opens an sms connection
 * to the address, sends the text, and then shows a success or failure alert over the current
 * screen. It closes the connection in every case.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * This class supports sending SMS messages from J2ME.
 */
public final class SmsSender implements Runnable {
	private String address;
	private String message;

	public SmsSender(String address, String message) {
		this.address = address;
		this.message = message;
	}

	public final void send() {
		Thread sender = new Thread(this);
		sender.start();
	}

	public final void run() {
		Alert result = null;
		MessageConnection connection = null;
		try {
			// Any exception from opening, casting or sending leads to the failure alert.
			connection = (MessageConnection) Connector.open("sms://" + address);
			TextMessage txt = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			txt.setPayloadText(message);
			connection.send(txt);
			result = new Alert("Смс отправлена!", "Смс успешно отправлена", null, AlertType.INFO);
		} catch(Exception ex) {
			result = new Alert("Смс не отправлена!", "Не удалось отправить смс", null, AlertType.ERROR);
		} finally {
			// Errors on close are ignored so they cannot replace the result alert.
			try { if (null != connection) connection.close(); } catch (Exception ex) { }
		}
		// The alert stays up for 10000 ms, which is ten seconds.
		result.setTimeout(10000);
		Display display = App.getDisplay();
		Displayable current = display.getCurrent();
		// After the alert the display returns to the screen that was current when sending
		// finished.
		display.setCurrent(result, current);
	}
}
