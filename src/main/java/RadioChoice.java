/*
 * A form item showing an optional bold label above the currently selected text from a list of
 * string choices. Selecting the item by key or pointer opens a MenuScreen with every choice;
 * activating an entry stores its index and returns to the owner screen. Painting and size
 * measurement both stack the label's height on top of the choice text, and show/hide visibility is
 * passed to the label and choice text parts.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class RadioChoice extends BaseItem {
   private WrappedText label;
   public Vector items = new Vector();
   public int selectedIndex;
   private MaskedTextItem choiceText = new MaskedTextItem();

   public final String getText() {
      // Returns the label text, or null when no label is set; showMenu uses it as the menu title.
      return this.label == null?null:this.label.text;
   }

   public final void setLabel(String text) {
      if(text == null) {
         this.label = null;
      } else {
         if(this.label == null) {
            this.label = new WrappedText();
         }

         this.label.setText(text);
      }

      // Resetting after a label change clears layout state that depends on the old text.
      this.reset();
   }

   public final int getItemCount() {
      return this.items.size();
   }

   public final String getItem(int index) {
      return (String)this.items.elementAt(index);
   }

   public final int appendItem(String item) {
      if(item == null) {
         throw new IllegalArgumentException("Cannot append null choice");
      } else {
         this.items.addElement(item);
         // Returns the new choice's index, which equals the list size minus one because items are
         // only ever appended.
         return this.items.size() - 1;
      }
   }

   public final String getSelectedItem() {
      return this.getItem(this.selectedIndex);
   }

   public void setSelectedIndex(int index) {
      // Valid indices are 0 to size-1; anything else, including any index on an empty list,
      // throws.
      if(index >= 0 && index < this.items.size()) {
         this.selectedIndex = index;
      } else {
         throw new IndexOutOfBoundsException("elementNum not a possible choice");
      }
   }

   public final void onShow() {
      if(this.label != null) {
         this.label.setVisible(true);
      }

      this.choiceText.setVisible(true);
      super.onShow();
   }

   public final void onHide() {
      if(this.label != null) {
         this.label.setVisible(false);
      }

      this.choiceText.setVisible(false);
      super.onHide();
   }

   public final void paintContent(Graphics graphics, TextStyle colors, int width, int height, boolean focused) {
      // Painting with no choices is an error, since getSelectedItem would have nothing to return.
      if(this.getItemCount() == 0) {
         throw new IllegalStateException("RadioButton has no values");
      } else {
         int top = 0;
         if(this.label != null) {
            this.label.setFont(BaseRenderer.boldFont);
            this.label.paint(graphics, colors, this.owner, 0, 0, width, height, focused);
            // The label's height is removed from the remaining area so the choice text starts
            // directly below it.
            top = this.label.getHeight();
            height -= top;
         }

         String selected = this.getSelectedItem();
         // The choice text is refreshed on every paint, so a new selection shows on the next
         // repaint.
         this.choiceText.setText(selected);
         this.choiceText.paint(graphics, colors, this.owner, 0, top, width, height, focused);
      }
   }

   public final int[] computePreferredSize(TextStyle colors, int width, int height) {
      // Width comes from the choice text; the label's height is added, so a 20-pixel label over
      // 15-pixel text asks for 35.
      int[] size = this.choiceText.getPreferredSize(colors, width, height);
      if(this.label != null) {
         int[] labelSize = this.label.getPreferredSize(colors, width, height);
         size[1] += labelSize[1];
      }

      return size;
   }

   public final boolean isSelectable() {
      return true;
   }

   public final void onKey(int keyCode) {
      // Any key other than -1 and -6 opens the menu; those two go to the base handler.
      if(keyCode != -1 && keyCode != -6) {
         this.showMenu();
      } else {
         super.onKey(keyCode);
      }
   }

   public final void onPointerPress(int x, int y) {
      this.showMenu();
   }

   // Opens a menu listing every choice; picking one selects it and returns to the owner screen.
   public final void showMenu() {
      MenuScreen menu = new MenuScreen(this.getText(), this.owner);
      Enumeration enumeration = this.items.elements();
      int i = 0;
      while(enumeration.hasMoreElements()) {
         final String item = (String)enumeration.nextElement();
         // Copying the counter into a final local gives each menu entry its own index; the loop
         // variable could not be captured.
         final int index = i;
         menu.addItem(new MenuItem() {
            public final String getLabel() {
               return item;
            }

            public final void activate() {
               RadioChoice.this.setSelectedIndex(index);
               // The owner screen is shown again and repainted so the new selection appears.
               RadioChoice.this.owner.show();
               RadioChoice.this.owner.repaint();
            }
         });
         i++;
      }

      // The menu opens with the current choice highlighted.
      menu.setSelectedIndex(this.selectedIndex);
      menu.show();
   }

   /**
    * Empty on purpose, so no background is drawn behind the label and choice.
    */
   public final void paintBackground(Graphics graphics, TextStyle colors, int width, int height, boolean focused) {
   }
}
