public final class Settings {
   private static RecordStorage store = new RecordStorage("Settings");
   public int level = 1;
   /**
    * Both slots start unset until loaded from the store.
    */
   private int[] bestScores = {Integer.MIN_VALUE, Integer.MIN_VALUE};
   public int difficulty = 2;
   public int volume = 0;

   public static int getStoreVersion() {
      return 1;
   }

   // Integer.MIN_VALUE marks a value that has not been stored yet
   public Settings() {
      this.level = store.readInt2(1);
      if(Integer.MIN_VALUE == this.level) {
         this.setLevel(1);
      }

      this.bestScores[0] = store.readInt2(2);
      this.bestScores[1] = store.readInt2(3);
      // Unset scores are written back only when both are missing.
      if(Integer.MIN_VALUE == this.bestScores[0] && Integer.MIN_VALUE == this.bestScores[1]) {
         this.setBestScores(this.bestScores);
      }

      this.difficulty = store.readInt2(4);
      if(Integer.MIN_VALUE == this.difficulty) {
         // A missing difficulty is stored as 1, not the field default 2.
         this.setDifficulty(1);
      }

      this.volume = store.readInt2(5);
      // A missing volume is set in memory only and not written to the store.
      if(Integer.MIN_VALUE == this.volume) {
         this.volume = 0;
      }

   }

   public final void setLevel(int level) {
      this.level = level;
      store.writeInt(1, level);
   }

   public final int[] getBestScores() {
      // A copy is returned, so callers cannot change the stored scores.
      return new int[]{this.bestScores[0], this.bestScores[1]};
   }

   public final void setBestScores(int[] scores) {
      this.bestScores[0] = scores[0];
      this.bestScores[1] = scores[1];
      store.writeInt(2, scores[0]);
      store.writeInt(3, scores[1]);
   }

   public final void setDifficulty(int difficulty) {
      this.difficulty = difficulty;
      store.writeInt(4, difficulty);
   }

   public static void clearStore() {
      store.close();
   }
}
