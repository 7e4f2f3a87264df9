import javax.microedition.lcdui.Image;

/**
 * Sprite sheets and the sprite table that question pictures are drawn from.
 */
public final class ImageCache {
	/** The sheets /zf.cls, /za.cls and /z.cls, loaded by PDDExam.initConfig. */
	public static Image[] sheets = new Image[3];

	/** One sprite an entry: sheet, x, y, width, height, each stored one higher. */
	public static String[] sprites = new String[] {
		"\u0001\u0001\u0001\u0021\u0021",
		"\u0002\u0001\u0001\u0011\u0011",
		"\u0003\u0001\u0001\u0021\u0011",
	};
}
