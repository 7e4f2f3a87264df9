/*
 * Holds process-wide static content and state that screens read and write directly: about strings,
 * the homepage URL, the rules list, the settings object and the checksum values that the ticket
 * screens compare. The object and array fields are null until other code assigns them.
 */
import javax.microedition.lcdui.Image;

/**
 * Shared application data.
 */
public final class Config
{
	public static Rule[] rules = null;
	public static Palette palette = null;
	
	public static int questionsPerTicket = 20;

	public static int passThreshold = 2;

	public  static String aboutText = "";
	public  static String aboutInfo = "";
	public  static String logoPath = "";
	
	public static TicketPicker[] ticketPickers = null;

	public static Settings settings = null;
	
	public static ChecksumCalculator checksum = null;
	
	public static int statusCode = 0;
	/**
	 * TicketGridScreen and TicketMenu compare this with checksum.computeChecksum(); when they
	 * match, ticket choice is limited.
	 */
	public static int expectedChecksum = 0;
	/** What computeChecksum returns on an activated device; it differs from expectedChecksum. */
	public static int deviceChecksum = 1;
	/** Modulus of the activation key check. */
	public static int seed = 0;
	public static int dataId = 1;
	public static String deviceCode = "";
	
	public static String unknownText = "?";
	
	/**
	 * Opened by the about screen's left command; LinkUtil fills in any %lc or %pm placeholder
	 * first.
	 */
	public static String homepageUrl =  "http://wap.testapp.example";
	public static String unknownValue = "?";
	
	public static Image logo = null;
	public static Image backgroundImage = null;
	public static String version = "";
	public static String appTitle = "";
}
