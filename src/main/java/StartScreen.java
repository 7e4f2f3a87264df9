import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class StartScreen extends BaseScreen {
   private TextStyle panel = null;

   public StartScreen() {
      // Initialize the panel
      this.adaptToScreen();
      // The panel copies primaryStyle before that style's colors are changed below, so it does
      // not pick up the later changes to primaryStyle.
      this.panel = new TextStyle(primaryStyle);
      this.panel.textColor = 128;
      this.panel.borderColor = 16776960;
      this.panel.backColor = 39423;
      this.panel.shadowColor = 39423;
      this.panel.outlineColor = 128;
      secondaryStyle.backColor = 16777215;
      secondaryStyle.shadowColor = 16777215;
      secondaryStyle.outlineColor = 0;
      secondaryStyle.textColor = 255;
      secondaryStyle.borderColor = 33023;
      primaryStyle.backColor = 39423;
      primaryStyle.shadowColor = 39423;

      // Load background image
      try {
         // If the image is missing, the error is only printed and backgroundImage keeps whatever
         // value the BaseScreen constructor left.
         backgroundImage = Image.createImage("/images/bg.png");
      } catch(IOException e) {
         e.printStackTrace();
      }
   }

   public final TextStyle getTextStyle() {
      return this.panel;
   }
}
