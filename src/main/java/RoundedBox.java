/*
 * A BaseBox variant in the large font that fills a rounded background in the style's shadow color
 * only while focused; the skipBackground flag is set so the unfocused state relies on BaseBox's
 * own content painting.
 */
import javax.microedition.lcdui.Graphics;

public final class RoundedBox extends BaseBox {
   private void initDefaults() {
      this.setFont(BaseRenderer.largeFont);
      this.skipBackground = true;
   }

   public RoundedBox(AppContext context) {
      super(context);
      this.initDefaults();
   }

   public RoundedBox(MenuItem item) {
      super(item);
      this.initDefaults();
   }

   public final void paintContent(Graphics graphics, TextStyle colors, int width, int height, boolean focused) {
      // The focused fill is drawn here, before the base content, so it lies underneath the
      // content.
      if(focused) {
         this.paintBackground(graphics, colors, width, height, focused);
      }

      super.paintContent(graphics, colors, width, height, focused);
   }

   public final void paintBackground(Graphics graphics, TextStyle colors, int width, int height, boolean focused) {
      graphics.setColor(focused?colors.shadowColor:colors.backColor);
      graphics.fillRoundRect(0, 0, width, height, 5, 5);
   }
}
