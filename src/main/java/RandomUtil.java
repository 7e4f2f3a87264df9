import java.util.Random;

public final class RandomUtil {
   private static Random random = new Random(System.currentTimeMillis());

   public static int nextBounded(int bound) {
      // Bound 0 returns 0; the remainder is taken before the sign is dropped, so MIN_VALUE stays in
      // range.
      return 0 == bound?0:Math.abs(random.nextInt() % bound);
   }
}
