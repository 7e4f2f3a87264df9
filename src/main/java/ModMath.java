/**
 * Computes base to the power exponent modulo modulus without multiplication or division. modPow
 * squares and multiplies through modMul, which doubles and adds through modAdd, which reduces each
 * sum by subtracting shifted copies of the modulus. For example, modPow(3, 5, 7) ends by
 * multiplying 3 by 4 and reducing 12 to 5.
 */
public final class ModMath {
    // Reduces value modulo modulus by subtracting shifted multiples of the modulus.
    private static long reduce(long value, long modulus) {
        long remainder = value;

        long shifted = modulus;

        // Finds the largest doubling of modulus that does not exceed the value, and the shifted >
        // step test stops the loop if the shift overflows. For reduce(23, 5), step ends at 20,
        // which leaves 3.
        long step;
        do {
            step = shifted;
            shifted <<= 1;
        } while (shifted <= remainder && shifted > step);

        while (step >= modulus) {
            if (step <= remainder) {
                remainder -= step;
            }

            step >>= 1;
            if (0L == remainder) {
                break;
            }
        }

        return remainder;
    }

    public static long modPow(long base, long exponent, long modulus) {
        long result = 1L;
        long factor = base;
        long remaining = exponent;

        // Runs at most 64 rounds, one per exponent bit, and an exponent of zero returns 1.
        for (int bit = 63; bit >= 0; --bit) {
            if (1L == (remaining & 1L)) {
                result = modMul(result, factor, modulus);
            }

            remaining >>= 1;
            if (0L == remaining) {
                break;
            }

            factor = modMul(factor, factor, modulus);
        }

        return result;
    }

    private static long modMul(long left, long right, long modulus) {
        long result = 0L;
        long multiplier = left;
        long addend = right;

        for (int bit = 63; bit >= 0; --bit) {
            if (1L == (multiplier & 1L)) {
                result = modAdd(result, addend, modulus);
            }

            multiplier >>= 1;
            if (0L == multiplier) {
                break;
            }

            addend = modAdd(addend, addend, modulus);
        }

        return result;
    }

    private static long modAdd(long left, long right, long modulus) {
        return reduce(left + right, modulus);
    }
}
