import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class StartScreen extends BaseScreen {
   private ColorScheme panel = null;

   public StartScreen() {
      // Initialize the panel
      this.setupDefaults();
      // The panel copies the base scheme before that scheme's colors are changed below, so it does
      // not pick up the later changes to scheme.
      this.panel = new ColorScheme(scheme);
      this.panel.textColor = 128;
      this.panel.borderColor = 16776960;
      this.panel.backColor = 39423;
      this.panel.shadowColor = 39423;
      this.panel.outlineColor = 128;
      secondaryScheme.backColor = 16777215;
      secondaryScheme.shadowColor = 16777215;
      secondaryScheme.outlineColor = 0;
      secondaryScheme.textColor = 255;
      secondaryScheme.borderColor = 33023;
      scheme.backColor = 39423;
      scheme.shadowColor = 39423;

      // Load background image
      try {
         // If the image is missing, the error is only printed and background keeps whatever value
         // setupDefaults left.
         background = Image.createImage("/images/bg.png");
      } catch(IOException e) {
         e.printStackTrace();
      }
   }

   public final ColorScheme getPanel() {
      return this.panel;
   }
}
