/*
 * A full-screen MIDP canvas that turns raw key, pointer and command events into calls on an
 * AppContext host, and paints the host's screen with an optional title bar and soft-key bar. Key
 * codes pass through mapKey to the host's handleKey and handleKeyRelease. A Timer started on press
 * feeds handleKeyRepeat until a release, a different key or hideNotify cancels it. Pointer y
 * values are shifted by the title bar height so the host gets content-relative coordinates, and
 * taps on the soft-key bar become activateLeft or activateRight. A static initializer sets the
 * device flags once; these decide whether native Commands stand in for soft keys and whether
 * setTitle is forwarded.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements CommandListener {
   private static boolean isRimDevice;
   private static boolean isRestricted;
   private static boolean isIntentDevice;
   private final AppContext host;
   /**
    * Guarded by this object's monitor; it is non-null only while a repeat is scheduled or running.
    */
   private Timer repeatTimer = null;
   private boolean leftHeld;
   private boolean rightHeld;
   private Command leftCommand;
   private Command rightCommand;
   /**
    * The last mapped code pressed, and 0 after a release; a press of a different code cancels the
    * running repeat.
    */
   private int lastKey = 0;

   static {
      String platform = App.getPlatform();
      String lowerPlatform = platform.toLowerCase();

      try {
         // The class lookup only tests whether the RIM UI API is present; any Throwable, including
         // a missing class error, means the device is not RIM.
         Class.forName("net.rim.device.api.ui.UiApplication");
         isRimDevice = true;
      } catch (Throwable e) {
         isRimDevice = false;
      }

      isRestricted = false;
      // Matching on the lowercased platform string means case variants of "intent" are also
      // detected.
      if(lowerPlatform.indexOf("intent") > -1) {
         isIntentDevice = true;
      } else {
         isIntentDevice = false;
      }

   }

   public GameCanvas(AppContext host) {
      this.host = host;
      // Full-screen mode leaves the title and soft-key bars to paint, and the listener routes
      // native Commands back through the key path.
      this.setFullScreenMode(true);
      this.setCommandListener(this);
   }

   private synchronized void cancelRepeat() {
      if(this.repeatTimer != null) {
         this.repeatTimer.cancel();
         this.repeatTimer = null;
      }

   }

   public final void keyPressed(int keyCode) {
      // The host sees the key first; the repeat bookkeeping below runs after it.
      final int mapped = this.mapKey(keyCode);
      this.host.handleKey(mapped);
      if(mapped != this.lastKey) {
         this.lastKey = mapped;
         this.cancelRepeat();
      }

      // Held keys repeat after 400 ms, then every 200 ms
      synchronized(this) {
         // A timer is created only when none exists, so pressing the same key again while held
         // does not stack a second timer.
         if(null == this.repeatTimer) {
            this.repeatTimer = new Timer();
            this.repeatTimer.schedule(new TimerTask() {
               private int key;
               private final GameCanvas canvas;

               {
                  this.canvas = GameCanvas.this;
                  this.key = mapped;
               }

               public final void run() {
                  // Repeats are skipped while the host reports it is not ready, and any exception
                  // is printed so that it does not end the timer thread.
                  if(GameCanvas.getHost(this.canvas).isReady()) {
                     try {
                        GameCanvas.getHost(this.canvas).handleKeyRepeat(this.key);
                     } catch (Throwable e) {
                        e.printStackTrace();
                     }
                  }

               }
            }, 400L, 200L);
         }
      }
   }

   public final void keyReleased(int keyCode) {
      // Cancelling first stops any repeat from firing after the release has been handled.
      this.cancelRepeat();
      this.lastKey = 0;
      keyCode = this.mapKey(keyCode);
      this.host.handleKeyRelease(keyCode);
      if(this.host.hasBottomBar()) {
         // Codes -21 and -22 are the unified soft-key codes from mapKey; only the bar area is
         // repainted, without forcing an immediate repaint.
         if(keyCode == -21) {
            this.leftHeld = false;
            this.repaintSoftKeys(false);
         } else if(keyCode == -22) {
            this.rightHeld = false;
            this.repaintSoftKeys(false);
         }
      }

   }

   // Game actions become negative codes; soft keys are unified to -21 (left) and -22 (right).
   private int mapKey(int keyCode) {
      // On intent devices, key code 13 is treated like the FIRE action (-8).
      if (isIntentDevice && keyCode == 13) {
         return -8;
      } else if (keyCode > 6) {
         return keyCode;
      } else {
         try {
            int gameAction;
            // A non-zero game action is negated, so UP (1) becomes -1 and FIRE (8) becomes -8.
            if((gameAction = this.getGameAction(keyCode)) != 0) {
               return -1 * gameAction;
            } else if(keyCode == -6 || keyCode == -21 || keyCode == -1) {
               return -21;
            } else {
               return keyCode == -7 || keyCode == -22 || keyCode == -4?-22:keyCode;
            }
         } catch (Exception e) {
            // If getGameAction throws for a code it does not recognize, the raw code is returned.
            return keyCode;
         }
      }
   }

   public final void pointerPressed(int x, int y) {
      BaseRenderer renderer = App.getTheme();
      boolean handled = false;
      if(this.host.hasBottomBar()) {
         int barHeight = renderer.getSoftKeyBarHeight();
         // A tap below the soft-key bar's top edge picks a side by x; on a 240-pixel-wide screen,
         // x below 120 activates the left key.
         if(y > this.getHeight() - barHeight) {
            if(x < this.getWidth() >> 1) {
               this.host.activateLeft();
            } else {
               this.host.activateRight();
            }

            handled = true;
         }
      }

      boolean hasTopBar = this.host.hasTopBar();
      // Taps on the title bar are consumed and reach nothing else.
      if(!handled && hasTopBar && y < renderer.getTitleBarHeight()) {
         handled = true;
      }

      if(!handled) {
         int contentY = y;
         // Content handlers get y relative to the area below the title bar, matching the
         // translation paint applies.
         if(hasTopBar) {
            contentY -= renderer.getTitleBarHeight();
         }

         this.host.handlePress(x, contentY);
      }

      super.pointerPressed(x, y);
   }

   public final void pointerDragged(int x, int y) {
      int contentY = y;
      if(this.host.hasTopBar()) {
         contentY = y - App.getTheme().getTitleBarHeight();
      }

      this.host.handleDrag(x, contentY);
      super.pointerDragged(x, y);
   }

   public final void pointerReleased(int x, int y) {
      int contentY = y;
      if(this.host.hasTopBar()) {
         contentY = y - App.getTheme().getTitleBarHeight();
      }

      this.host.handleRelease(x, contentY);
      super.pointerReleased(x, y);
   }

   public final void setTitle(String title) {
      // The title is forwarded only on restricted or intent devices, since the custom-drawn title
      // bar covers it otherwise.
      if(!isMidpOnly()) {
         super.setTitle(title);
      }

   }

   public final void setSoftKeyLabels(String leftLabel, String rightLabel) {
      // Native Commands are used only on RIM, restricted or intent devices; existing commands are
      // removed first so that each call replaces both labels.
      if(!isStandardDevice()) {
         if(this.leftCommand != null) {
            this.removeCommand(this.leftCommand);
            this.leftCommand = null;
         }

         if(this.rightCommand != null) {
            this.removeCommand(this.rightCommand);
            this.rightCommand = null;
         }

         // RIM swaps the priorities, giving the right command 1 and the left command 2, where
         // other devices do the reverse.
         int priority = isRimDevice?2:1;
         if(leftLabel != null) {
            this.leftCommand = new Command(leftLabel, Command.BACK, priority);
            this.addCommand(this.leftCommand);
         }

         if(rightLabel != null) {
            priority = isRimDevice?1:2;
            this.rightCommand = new Command(rightLabel, Command.OK, priority);
            this.addCommand(this.rightCommand);
            // On restricted or intent devices with only a right label, an empty BACK command is
            // added as well.
            if((isRestricted || isIntentDevice) && leftLabel == null) {
               this.leftCommand = new Command("", Command.BACK, 1);
               this.addCommand(this.leftCommand);
            }
         }
      }

   }

   public final void commandAction(Command command, Displayable displayable) {
      // A command becomes a press and release of the unified soft-key code, so hosts handle it
      // like a physical soft key; the press's repeat timer is cancelled by the release at once.
      if(this.leftCommand != null && command == this.leftCommand) {
         this.keyPressed(-21);
         this.keyReleased(-21);
      }

      if(this.rightCommand != null && command == this.rightCommand) {
         this.keyPressed(-22);
         this.keyReleased(-22);
      }

   }

   public static boolean isStandardDevice() {
      // True only when none of the three device flags is set; such devices draw soft keys instead
      // of using Commands.
      return !isRimDevice && !isRestricted && !isIntentDevice;
   }

   /**
    * The RIM flag does not count here, so a RIM device still counts as MIDP-only for setTitle.
    */
   public static boolean isMidpOnly() {
      return !isRestricted && !isIntentDevice;
   }

   public final void hideNotify() {
      // Stops key repeats while the canvas is hidden, since no release event may arrive, and
      // clears the held-key highlight.
      this.cancelRepeat();
      this.leftHeld = false;
      this.rightHeld = false;
      super.hideNotify();
   }

   private void repaintSoftKeys(boolean immediate) {
      int barHeight = App.getTheme().getSoftKeyBarHeight();
      // Only the bottom strip is invalidated; with immediate true, serviceRepaints blocks until it
      // is painted.
      this.repaint(0, this.getHeight() - barHeight, this.getWidth(), barHeight);
      if(immediate) {
         this.serviceRepaints();
      }

   }

   public final void paint(Graphics graphics) {
      try {
         BaseRenderer renderer = App.getTheme();
         int width = this.getWidth();
         int height = this.getHeight();
         int topHeight = 0;
         int bottomHeight = 0;
         String title = null;
         String leftLabel = null;
         String rightLabel = null;
         // The original clip is saved so each region below can be clipped on its own and the clip
         // restored afterward.
         int clipX = graphics.getClipX();
         int clipY = graphics.getClipY();
         int clipWidth = graphics.getClipWidth();
         int clipHeight = graphics.getClipHeight();
         // In full-screen host mode no bars are drawn and topHeight stays 0, so the translation
         // and clip steps below leave the graphics unchanged.
         if(!this.host.fullScreen) {
            title = this.host.title;
            if(this.host.hasTopBar()) {
               topHeight = renderer.getTitleBarHeight();
            }

            if(this.host.hasBottomBar()) {
               leftLabel = this.host.leftLabel;
               rightLabel = this.host.rightLabel;
               // Null labels become empty strings so the bar is always drawn with both sides.
               if(leftLabel == null) {
                  leftLabel = "";
               }

               if(rightLabel == null) {
                  rightLabel = "";
               }

               bottomHeight = renderer.getSoftKeyBarHeight();
            }

            // The host content is then drawn in a coordinate space starting below the title bar
            // and clipped to its own height; for example a screen 320 high with bars 20 and 30
            // gives 270.
            height = height - topHeight - bottomHeight;
            graphics.translate(0, topHeight);
            graphics.clipRect(0, 0, width, height);
         }

         // Host painting is skipped when the repaint region misses the content area, for example
         // when only the soft-key bar was invalidated.
         if(AppContext.clipIntersects(graphics, 0, 0, width, height)) {
            this.host.paintContent(graphics);
            graphics.setFont(renderer.getBackgroundStyle().font);
            graphics.setColor(renderer.getBackgroundStyle().textColor);
            this.host.paint(graphics);
         }

         graphics.translate(0, -topHeight);
         graphics.setClip(clipX, clipY, clipWidth, clipHeight);
         // The title bar is drawn in untranslated coordinates at the top, clipped to its strip.
         if(topHeight > 0 && AppContext.clipIntersects(graphics, 0, 0, width, topHeight)) {
            graphics.clipRect(0, 0, width, topHeight);
            renderer.drawTitleBar(graphics, title, width, topHeight);
            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
         }

         if(bottomHeight > 0) {
            // The bar position uses the full canvas height, since height was reduced above.
            int barY = this.getHeight() - bottomHeight;
            if(AppContext.clipIntersects(graphics, 0, barY, width, bottomHeight)) {
               graphics.translate(0, barY);
               graphics.clipRect(0, 0, width, bottomHeight);
               graphics.setColor(renderer.getSoftKeyStyle().backColor);
               graphics.fillRect(0, 0, width, bottomHeight);
               renderer.drawSoftKeyBar(graphics, leftLabel, this.leftHeld, rightLabel, this.rightHeld, width, bottomHeight);
               graphics.translate(0, -barY);
               graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            }
         }
      } catch (Throwable e) {
      }

   }

   /**
    * Static accessor used by the repeat TimerTask to reach the host.
    */
   public static AppContext getHost(GameCanvas canvas) {
      return canvas.host;
   }
}
