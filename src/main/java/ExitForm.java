/*
 * Builds an exit confirmation screen: a question, two items that quit the MIDlet or return to the
 * shared BaseForm listener, then up to six link items. Link values come from application
 * properties or stored links in the form label#url, and activating a link item opens its url
 * through LinkUtil. The softkeys trigger the same quit and return actions through handleKey.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Form that asks to confirm exit and lists recommended links.
 */
public final class ExitForm extends MenuScreen {

	/* Commands */
	private final MenuItem yesCommand = new MenuItem() {
		public final String getLabel() { return "Да"; }
		// Ends the application; handleKey calls this for key code -21.
		public final void activate() { App.midlet.notifyDestroyed(); }
	};
	private final MenuItem noCommand = new MenuItem() {
		public final String getLabel() { return "Нет"; }
		// Shows the listener set through BaseForm.setListener, or does nothing if none is set.
		public final void activate() { BaseForm.notifyListener(); }
	};

	/* Texts */
	private final WrappedText confirmLabel = new WrappedText("Вы уверены, что хотите выйти?");
	private final WrappedText recommendLabel = new WrappedText("Рекомендуем:");

	public ExitForm() {
		setTitle("Выход");
		// The softkey labels come from the two command objects, which are never added as list
		// items; the list gets separate items with the same behaviour.
		setSoftKeyLabels(yesCommand.getLabel(), noCommand.getLabel());
		addItem(confirmLabel);
		addItem(new MenuItem() {
			public final String getLabel() { return "Да"; }
			public final void activate() { App.midlet.notifyDestroyed(); }
		});
		addItem(new MenuItem() {
			public final String getLabel() { return "Нет"; }
			public final void activate() { BaseForm.notifyListener(); }
		});
		addItem(recommendLabel);

		/* Add up to six links from the application properties */
		MIDlet midlet = App.midlet;
		for (int i = 1; i <= 6; ++i) {
			String propName = "Link" + i;
			String linkValue = midlet.getAppProperty(propName);

			/* If the first link is absent, use the fines URL property */
			if (null == linkValue && 1 == i) {
				String shtrafyLink = midlet.getAppProperty("ShtrafyURL");
				if (null != shtrafyLink) {
					linkValue = "Штрафы ПДД-2010#" + shtrafyLink;
				}
			}

			/* Fall back to a stored link */
			if (null == linkValue) {
				// Stored links are read at slot i + 2, so link 1 maps to stored index 3.
				linkValue = LinkUtil.readLink(i + 2);
			}

			// Absent or empty values add no item, but icon names still follow i, so link4.png
			// stays with slot 4.
			if (null == linkValue || linkValue.length() <= 0) {
				continue;
			}

			final String labelText;
			final String linkUrl;
			String iconName = "link" + i + ".png";

			/* Split "label#url"; without '#' the value serves as both */
			int sepIndex;
			// Splits at the first '#': "A#b#c" gives label "A" and url "b#c".
			if ((sepIndex = linkValue.indexOf('#')) >= 0) {
				labelText = linkValue.substring(0, sepIndex);
				linkUrl = linkValue.substring(sepIndex + 1);				
			} else {
				labelText = linkValue;
				linkUrl = labelText;
			}
			
			RoundedBox link = new RoundedBox(new MenuItem() {
				private String label;
				private String url;

				{
					label = labelText;
					url = linkUrl;
				}

				public final String getLabel() {
					return label;
				}

				public final void activate() {
					LinkUtil.launchUrl(url);
				}
			});

			link.setIcon(loadLinkImage(iconName));
			addItem(link);
		}

		scrollToItem(0);
		// Key code -6 matches neither case here, so it goes on to the parent handleKey.
		handleKey(-6);
	}

	private static Image loadLinkImage(String name) {

		Image linkIcon = null;

		try {
			// Any failure while loading is printed and yields a null icon.
			linkIcon = Image.createImage(new StringBuffer().append("/images/").append(name).toString());
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return linkIcon;
	}
	
	public final void handleKey(int keyCode) {
		switch(keyCode) {
			case -22:
				noCommand.activate();
				return;
			case -21:
				yesCommand.activate();
				return;
		}

		super.handleKey(keyCode);
	}
}
