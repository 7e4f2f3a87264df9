import javax.microedition.lcdui.Image;

/**
 * Resizes images without floating-point operations.
 * @see ImageResizer
 */
public final class ImageScaler {

	/**
	 * Resize image using nearest-neighbour sampling in 16.16 fixed point.
	 * @param source source image
	 * @param width new width in pixels
	 * @param height new height in pixels
	 * @return resized image
	 */
	public static Image scale(Image source, int width, int height) {
		int srcWidth = source.getWidth();
		int srcHeight = source.getHeight();

		// Same size returns the source object itself, not a copy.
		if(srcWidth == width && srcHeight == height) {
			return source;
		}

		int[] temp = new int[srcWidth];
		int[] pixels = new int[width * height];
		scaleRows(source, srcWidth, srcHeight, height, width, temp, pixels);
		return Image.createRGBImage(pixels, width, height, true);
	}

	/**
	 * Samples source rows into the destination pixel array.
	 */
	private static void scaleRows(Image source, int srcWidth, int srcHeight, int height, int width, int[] temp, int[] pixels) {
		// Steps are 16.16 fixed point; 100 source rows into 50 gives 2 << 16, so every second row
		// is sampled.
		int stepY = (srcHeight << 16) / height;
		int stepX = (srcWidth << 16) / width;
		// Starting at half a step samples the centre of each source pixel instead of its left
		// edge.
		int accX = stepX / 2;
		int accY = stepY / 2;

		for(int dy = 0; dy < height; dy++) {
			// Only one source row is fetched per destination row, so the buffer only needs
			// srcWidth entries.
			source.getRGB(temp, 0, srcWidth, 0, accY >> 16, srcWidth, 1);
			for(int dx = 0; dx < width; dx++) {
				int sx = accX >> 16;
				int index = dx + dy * width;
				if(index >= 0 && index < pixels.length && sx < temp.length) {
					pixels[index] = temp[sx];
				}
				accX += stepX;
			}
			accY += stepY;
			// The column accumulator restarts for every row.
			accX = stepX / 2;
		}
	}

	private static int roundToInt(float value) {
		int result = (int) value;
		// Only the fraction above 0.5 rounds up; 2.5 gives 2 and 2.6 gives 3.
		if(value - result > 0.5f) {
			return result + 1;
		}

		return result;
	}

	public static int scaleToInt(float index, float from, int to) {
		return roundToInt(index / from * to);
	}
}
