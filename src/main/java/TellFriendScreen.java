/*
 * A screen for texting a friend a download link. Showing it displays a nested LCDUI Form with a
 * phone number field and a hint text. Back calls BaseForm.notifyListener; Send builds the message
 * from the MIDlet's ProgURL property, or from LinkUtil.readLink(2) when that property is absent,
 * passes it to SmsSender with the entered number, and then calls notifyListener as well.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class TellFriendScreen extends BaseForm {
   public TellFriendScreen(AppContext context) {
      super(context);
      // The BaseForm title is set, but show never displays this object itself.
      this.setTitle("Рассказать другу");
   }

   /**
    * Each call builds a new Form, so the phone field starts empty every time.
    */
   public final void show() {
      (new TellFriendScreen.TellFriendForm()).show();
   }

   final class TellFriendForm extends Form implements CommandListener {
      private final Command backCommand;
      private final Command sendCommand;
      /**
       * Up to 20 characters.
       */
      private final TextField phoneField = new TextField("Телефон друга:", "", 20, TextField.PHONENUMBER);
      private final StringItem hintItem = new StringItem("", "Вы можете отправить другу обычную SMS со ссылкой на загрузку этой замечательной программы");

      public TellFriendForm() {
         super("Рассказать другу");
         this.append(this.phoneField);
         this.append(this.hintItem);
         // Priority puts Back before Send.
         this.backCommand = new Command("Назад", Command.BACK, 1);
         this.addCommand(this.backCommand);
         this.sendCommand = new Command("Отправить", Command.OK, 2);
         this.addCommand(this.sendCommand);
         this.setCommandListener(this);
      }

      public final void show() {
         App.getDisplay().setCurrent(this);
      }

      public final void commandAction(Command command, Displayable displayable) {
         if(this.backCommand == command) {
            // Back only notifies the listener; this form does not dismiss itself.
            BaseForm.notifyListener();
         } else if(this.sendCommand == command) {
            // The MIDlet property wins, and the link store is used only when the property is
            // missing.
            String appProperty = App.midlet.getAppProperty("ProgURL");
            if(null == appProperty) {
               appProperty = LinkUtil.readLink(2);
            }

            (new SmsSender(this.phoneField.getString(), "Skachai Ekzamen PDD 2010 dlya tvoego mobil'nogo " + appProperty)).send();
            // Notified after send is called, so the listener runs once sending has been started,
            // whatever its result.
            BaseForm.notifyListener();
         }
      }
   }
}
