/*
 * Stand-in for the phone network's SMS service, which this machine lacks. MicroEmulator opens
 * "sms://<number>" as this class (the one in microemu-jsr-120 is empty). newMessage makes a text
 * message; send takes about a second, as a network does, then records the number and the text and
 * prints them. A message with no number is refused with an IOException after the same second, as a
 * network refuses it. Kept out of the MIDlet jar.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {
	/** Every message sent, as "number: text", in the order sent. */
	public static final Vector sent = new Vector();

	private String address;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("Only text messages are sent: " + type);
		}
		return new Text(address);
	}

	public int numberOfSegments(Message message) {
		// Always 1 here, whatever the length. JSR 120 counts the segments the message needs.
		return 1;
	}

	public Message receive() throws IOException {
		// Throws at once, where JSR 120 blocks until a message arrives.
		throw new IOException("No messages are received here");
	}

	public void send(Message message) throws IOException {
		// Sends go one at a time, in the order they reach the network, and each takes a second.
		synchronized (sent) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				throw new IOException("The send was interrupted");
			}
			String number = message.getAddress() == null ? "" : message.getAddress();
			if (number.startsWith("sms://")) {
				number = number.substring(6);
			}
			if (number.length() == 0) {
				throw new IOException("The message has no number");
			}
			String text = ((TextMessage) message).getPayloadText();
			sent.addElement(number + ": " + text);
			System.out.println("SMS to " + number + ": " + text);
		}
	}

	public void setMessageListener(MessageListener listener) throws IOException {
		throw new IOException("No messages are received here");
	}

	public void close() {
	}

	private static final class Text implements TextMessage {
		private String address;
		private String text;

		Text(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
