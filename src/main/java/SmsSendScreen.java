/** Экран отправки СМС с запросом ключа активации */
public final class SmsSendScreen extends BaseForm {
	private final Caption sendCommand = new Caption("Отправить");
	/** The number comes from the SmsNumber application property. */
	private final String number = App.midlet.getAppProperty("SmsNumber");
	/**
	 * The code keeps its hyphen, e.g. "PDD 1234-5678".
	 */
	private final String text = "PDD " + Config.deviceCode;

	public SmsSendScreen(AppContext parentListener) {
		super(parentListener);
		setTitle("Отправить СМС");
		addItem(new WrappedText("Будет отправлена СМС с кодом устройства " + Config.deviceCode
			+ " на номер " + number + ". В ответ придет ключ активации."));
		setLeftCommand(sendCommand);
		setRightCommand(backCommand);
	}

	public final void onCommand(Caption cmd) {
		if (sendCommand == cmd) {
			new SmsSender(number, text).send();
			goBack();
		} else super.onCommand(cmd);
	}
}
