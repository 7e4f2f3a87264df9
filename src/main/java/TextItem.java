/*
 * An abstract item base that owns an optional WrappedText created on first use and forwards
 * visibility, reset, font, measurement and painting to it. With no text set, measuring gives 0x0
 * and painting does nothing. setFont creates an empty text first so a font can be set before any
 * text.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class TextItem extends BaseItem {
   private WrappedText text = null;

   public TextItem() {
      // Subclasses draw their own backgrounds, so the base background painting is turned off.
      this.skipBackground = true;
   }

   public final void setText(String value) {
      // The WrappedText is created once and then updated in place, so later font and color
      // settings remain.
      if(null == this.text) {
         this.text = new WrappedText(value);
      } else {
         this.text.setText(value);
      }
   }

   public final void onShow() {
      if(null != this.text) {
         this.text.setVisible(true);
      }

      super.onShow();
   }

   public final void onHide() {
      if(null != this.text) {
         this.text.setVisible(false);
      }

      super.onHide();
   }

   public final int[] measureText(TextStyle colors, int width, int height) {
      // When no text exists the size is {0, 0}, so callers such as CheckBox fall back to their own
      // sizes.
      return null != this.text?this.text.getPreferredSize(colors, width, height):new int[]{0, 0};
   }

   public final void paintText(Graphics graphics, TextStyle colors, int x, int y, int width, int height, boolean focused) {
      if(null != this.text) {
         // Focused text is drawn in the style's border color, otherwise in its text color.
         int color = focused?colors.borderColor:colors.textColor;
         // The color is assigned on every paint because focus can change between paints.
         this.text.textColor = color;
         this.text.paint(graphics, colors, this.owner, x, y, width, height, focused);
      }
   }

   public final void reset() {
      super.reset();
      if(null != this.text) {
         // The base state is reset first, then the text's cached layout.
         this.text.reset();
      }
   }

   public final void setFont(Font font) {
      // Creating an empty text here keeps a font set before setText, because setText later reuses
      // this object.
      if(null == this.text) {
         this.setText("");
      }

      this.text.setFont(font);
   }
}
