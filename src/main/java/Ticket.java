/*
 * Holds one question: a title, answer options, a 1-based correctIndex, a comment, and imageData, a
 * string of sprite placements that renderImage draws onto a 220 by 80 picture with two colored
 * bands. equals compares title and comment, while hashCode uses only the title, so equal tickets
 * share a hash.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Ticket {
    public String title;
    public String imageData;
    public String comment;
    public int correctIndex;
    public String[] options;

    public final Image renderImage() {
        if (null == this.imageData) return null;
        if (0 == this.imageData.length()) return null;
        final Image source = Image.createImage(220, 80);
        final Graphics gc = source.getGraphics();
        gc.setColor(0xBDE2FD);
        gc.fillRect(0, 0, 220, 31);
        gc.setColor(0x495252);
        gc.fillRect(0, 31, 220, 49);
        // Decoding works on a copy of the characters, so imageData stays unchanged and the picture
        // can be rendered again.
        final char[] data = this.imageData.toCharArray();
        // Each triple is (sprite index, x, y), stored one higher than the real value.
        for (int i = 0; i < data.length; i += 3) {
            data[i]--;
            data[i + 1]--;
            data[i + 2]--;
            // A sprite entry holds five values, each also stored one higher: the sheet index, then
            // source x, y, width and height.
            final char[] info = ImageCache.sprites[data[i]].toCharArray();
            info[0]--;
            info[1]--;
            info[2]--;
            info[3]--;
            info[4]--;
            // A sprite that fails to draw is printed and skipped, and the rest are still drawn.
            try {
                gc.drawRegion(ImageCache.sheets[info[0]], info[1], info[2], info[3], info[4], 0, data[i + 1],
                    data[i + 2], Graphics.LEFT | Graphics.TOP);
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
        }

        return source;
    }

    public final boolean equals(final Object obj) {
        if (obj == null) return false;
        if (this.getClass() != obj.getClass()) return false;
        final Ticket ticket = (Ticket) obj;
        if (!this.title.equals(ticket.title)) return false;
        if (!this.comment.equals(ticket.comment)) return false;
        return true;
    }

    public final int hashCode() {
        return this.title.hashCode();
    }
}
