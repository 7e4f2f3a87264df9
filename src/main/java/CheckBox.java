/*
 * A selectable check box item that draws a rounded background, a square box with a check mark when
 * checked is true, and wrapped label text to the right of the box. The box side equals the style
 * font's height, and both painting and size measurement use the same 9-pixel gap so the text wraps
 * identically in each. A pointer press scrolls the owning BaseForm to this item and then hands the
 * form a key code, so taps follow the form's key path.
 */
import javax.microedition.lcdui.Graphics;

public class CheckBox extends TextItem {
   public boolean checked;

   public CheckBox(String text) {
      this.setText(text);
   }

   public final boolean isSelectable() {
      return true;
   }

   public final void paintBackground(Graphics graphics, TextStyle colors, int width, int height, boolean focused) {
      graphics.setColor(focused?colors.shadowColor:colors.backColor);
      graphics.fillRoundRect(0, 0, width, height, 5, 5);
   }

   public final void paintContent(Graphics graphics, TextStyle colors, int width, int height, boolean focused) {
      int[] boxSize = getBoxSize(colors);
      this.paintBox(graphics, colors, 3, 0, boxSize[0], boxSize[1], focused);
      // The box is painted at x=3, so adding 9 leaves a 6-pixel gap after it; with a 16-pixel font
      // the box spans 3..19 and the text starts at x=25.
      int textX = boxSize[0] + 9;
      // The result is ignored; this re-wraps the text for the width left after the box before it
      // is painted.
      this.measureText(colors, width - textX, height);
      this.paintText(graphics, colors, textX, 0, width, height, focused);
   }

   /**
    * Coordinates are given on a 16-unit grid and passed with the real width or height to
    * ImageScaler.scaleToInt; the two triangles share the vertices (x2,y2) and (x3,y3), forming the
    * short and long strokes of the mark.
    */
   private static void drawCheckmark(Graphics graphics, int width, int height) {
      int x1 = ImageScaler.scaleToInt(2.0450494F, 16.0F, width);
      int y1 = ImageScaler.scaleToInt(9.422772F, 16.0F, height);
      int x2 = ImageScaler.scaleToInt(5.8675723F, 16.0F, width);
      int y2 = ImageScaler.scaleToInt(13.921746F, 16.0F, height);
      int x3 = ImageScaler.scaleToInt(5.8675723F, 16.0F, width);
      int y3 = ImageScaler.scaleToInt(11.0F, 16.0F, height);
      graphics.fillTriangle(x1, y1, x2, y2, x3, y3);
      graphics.fillTriangle(ImageScaler.scaleToInt(14.38995F, 16.0F, width), ImageScaler.scaleToInt(0.887668F, 16.0F, height), x2, y2, x3, y3);
   }

   public final void paintBox(Graphics graphics, TextStyle colors, int x, int y, int width, int height, boolean focused) {
      graphics.translate(x, y);
      graphics.setColor(focused?colors.borderColor:colors.textColor);
      // The outline's position and size are also taken from the 16-unit grid, so the box follows
      // the font-derived size.
      graphics.drawRoundRect(ImageScaler.scaleToInt(1.04F, 16.0F, width), ImageScaler.scaleToInt(4.0F, 16.0F, height), ImageScaler.scaleToInt(10.9515F, 16.0F, width), ImageScaler.scaleToInt(10.0F, 16.0F, height), 5, 5);
      if(this.checked) {
         // Draw a dark shadow one pixel lower, then the mark itself
         int color = graphics.getColor();
         graphics.setColor(1118481);
         graphics.translate(0, 1);
         drawCheckmark(graphics, width, height);
         graphics.setColor(color);
         graphics.translate(0, -1);
         drawCheckmark(graphics, width, height);
      }

      graphics.translate(-x, -y);
   }

   public final int[] computePreferredSize(TextStyle colors, int width, int height) {
      int[] boxSize = getBoxSize(colors);
      // The same 9-pixel offset as paintContent keeps the measured wrap width equal to the painted
      // one.
      int[] textSize = this.measureText(colors, width - 9 - boxSize[0], height);
      int max = Math.max(boxSize[1], textSize[1]);
      // The item claims the full offered width; its height is the taller of box and wrapped text.
      return new int[]{width, max};
   }

   public static int[] getBoxSize(TextStyle colors) {
      int size = colors.font.getHeight();
      return new int[]{size, size};
   }

   public final void onPointerPress(int x, int y) {
      if(this.owner instanceof BaseForm) {
         BaseForm form = (BaseForm)this.owner;
         form.scrollToItemObject(this);
         // After scrolling focus to this item, -8 is sent, the code GameCanvas.mapKey yields for
         // the FIRE game action.
         form.handleKey(-8);
      }

      super.onPointerPress(x, y);
   }
}
