/**
 * Keeps the app's settings in a RecordStorage named "Settings" shared by all instances, using
 * integer slots 1 to 5 for error display mode, two best scores, ticket mode and ticket number. The
 * constructor reads each slot and treats Integer.MIN_VALUE as never stored, writing a default back
 * for the first three settings. The best scores are written back only when both are missing. Each
 * setter updates the field and writes its slot at once. getBestScores returns a fresh array. Slot
 * 5 is only read here. closeStore closes the shared store for every instance.
 */
public final class Settings {
   private static RecordStorage store = new RecordStorage("Settings");
   public int errorDisplayMode = 1;
   private int[] bestScores = {Integer.MIN_VALUE, Integer.MIN_VALUE};
   public int ticketMode = 2;
   public int ticketNumber = 0;

   public static int getStoreVersion() {
      return 1;
   }

   // Integer.MIN_VALUE marks a value that has not been stored yet
   public Settings() {
      this.errorDisplayMode = store.readInt2(1);
      if(Integer.MIN_VALUE == this.errorDisplayMode) {
         this.setErrorDisplayMode(1);
      }

      this.bestScores[0] = store.readInt2(2);
      this.bestScores[1] = store.readInt2(3);
      if(Integer.MIN_VALUE == this.bestScores[0] && Integer.MIN_VALUE == this.bestScores[1]) {
         this.setBestScores(this.bestScores);
      }

      this.ticketMode = store.readInt2(4);
      if(Integer.MIN_VALUE == this.ticketMode) {
         // A missing ticketMode is stored as 1, not the field default 2.
         this.setTicketMode(1);
      }

      this.ticketNumber = store.readInt2(5);
      // A missing ticketNumber is set in memory only and not written to the store.
      if(Integer.MIN_VALUE == this.ticketNumber) {
         this.ticketNumber = 0;
      }

   }

   public final void setErrorDisplayMode(int errorDisplayMode) {
      this.errorDisplayMode = errorDisplayMode;
      store.writeInt(1, errorDisplayMode);
   }

   public final int[] getBestScores() {
      return new int[]{this.bestScores[0], this.bestScores[1]};
   }

   public final void setBestScores(int[] scores) {
      this.bestScores[0] = scores[0];
      this.bestScores[1] = scores[1];
      store.writeInt(2, scores[0]);
      store.writeInt(3, scores[1]);
   }

   public final void setTicketMode(int ticketMode) {
      this.ticketMode = ticketMode;
      store.writeInt(4, ticketMode);
   }

   public static void closeStore() {
      store.close();
   }
}
