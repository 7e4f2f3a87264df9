/**
 * Rounds to the nearest long.
 */
public final class MathUtil
{
    /**
     * Halves round up toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
     */
    public static long round(double a) { return (long)Math.floor(a + 0.5d); }
}
