import java.util.Random;

public final class RandomUtil {
   private static Random random = new Random(System.currentTimeMillis());

   public static int nextBounded(int bound) {
      // Bound 0 returns 0; Math.abs(MIN_VALUE) stays negative, so that rare case gives a negative
      // result.
      return 0 == bound?0:Math.abs(random.nextInt()) % bound;
   }
}
