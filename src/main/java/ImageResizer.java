/*
 * Scales an image by nearest-neighbour sampling using only integer arithmetic. Same-size requests
 * return the source itself. Otherwise one source row at a time is read into a buffer and sampled
 * into a width by height ARGB array, which becomes an image with alpha.
 */
import javax.microedition.lcdui.Image;

/**
 * Resizes images without floating-point operations only.
 */
public final class ImageResizer {
	public static Image resize(Image source, int width, int height) {
		int srcWidth = source.getWidth();
		int srcHeight = source.getHeight();

		if(srcWidth == width && srcHeight == height) {
			return source;
		}

		int[] temp = new int[srcWidth];
		int[] scanline = new int[width * height];
		scaleRows(source, srcWidth, srcHeight, height, width, temp, scanline);
		return Image.createRGBImage(scanline, width, height, true);
	}

	/**
	 * Nearest-neighbour sampling of source rows in 16.16 fixed point.
	 */
	private static void scaleRows(Image source, int srcWidth, int srcHeight, int height, int width, int[] temp, int[] scanline) {
		// Steps are in 16.16 fixed point: 100 source columns to 50 gives 131072 (2.0), and
		// starting at half a step samples columns 1, 3, 5 and so on. A width or height of 0 makes
		// this division throw.
		int ratioSH = (srcHeight << 16) / height;
		int ratioSW = (srcWidth << 16) / width;
		int accX = ratioSW / 2;
		int accY = ratioSH / 2;

		for(int dy = 0; dy < height; dy++) {
			// Reads only the source row that this output row samples.
			source.getRGB(temp, 0, srcWidth, 0, accY >> 16, srcWidth, 1);
			for(int dx = 0; dx < width; dx++) {
				int sx = accX >> 16;
				int index = dx + dy * width;
				if(index >= 0 && index < scanline.length && sx < temp.length) {
					scanline[index] = temp[sx];
				}
				accX += ratioSW;
			}
			accY += ratioSH;
			// Each output row restarts sampling at the left edge.
			accX = ratioSW / 2;
		}
	}
}
