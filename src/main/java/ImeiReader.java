/**
 * Reads a device identifier from vendor-specific system properties, chosen by substrings of the
 * lower-cased platform string, and hashes such a string into a long. hashImei mixes a fixed first
 * block, then the input's 64-byte blocks, then an all-zero output block through mixBlock. mixBlock
 * updates the chaining state h in place, while meta carries a byte count and flag words. Five
 * bytes of h[0] form the result.
 */
public final class ImeiReader {
    public static final String readImei() {
        String v = null, platform = App.getPlatform().toLowerCase();
        if (platform.indexOf("sony") >= 0) v = System.getProperty("com.sonyericsson.imei");
        else if (platform.indexOf("samsung") >= 0) v = System.getProperty("com.samsung.imei");
        else if (platform.indexOf("moto") >= 0) v = System.getProperty("com.motorola.IMEI");
        else if (platform.indexOf("nokia") >= 0) {
            if ((v = System.getProperty("phone.imei")) == null) v = System.getProperty("com.nokia.IMEI");
            if (v == null) v = System.getProperty("com.nokia.mid.imei");
        } else if (platform.indexOf("siemens") >= 0) {
            v = System.getProperty("com.siemens.imei");
        } else {
            v = System.getProperty("IMEI");
        }
        // Falls back to the full platform string when no property was found.
        if (null == v) v = App.getPlatform();
        return v;
    }

    public static final String readPlatformName() {
        String v = App.getPlatform();
        if (v.indexOf('/') > 0) v = v.substring(0, v.indexOf('/'));
        return v;
    }

    public static final long hashImei(String imei) {
        final byte[] data = imei.getBytes();
        long sum = 0;
        long[] h = new long[9];
        long[] meta = {32, 0xC400000000000000L, 0};
        byte[] buf = new byte[64];
        byte[] table = "F>RUP?K4B./;:'Z,AQ(JG.I;=:+)ACGS".getBytes();

        System.arraycopy("DGRF100002".getBytes(), 0, buf, 0, 10);
        mixBlock(h, meta, buf, 0, table);
        meta[0] = 0;
        meta[1] = 0x7000000000000000L;
        // Every full block except the last is mixed here; the last block, full or partial, always
        // goes through the padded final call. Example: 130 bytes mix two blocks here and 2 bytes
        // below, while 64 bytes mix none here.
        while (meta[0] < data.length - 64) {
            meta[0] += 64;
            mixBlock(h, meta, data, (int) meta[0] - 64, table);
            meta[1] = 0x3000000000000000L;
        }
        buf = new byte[64];
        System.arraycopy(data, (int) meta[0], buf, 0, data.length - (int) meta[0]);
        meta[0] = data.length;
        meta[1] |= 0x8000000000000000L;
        mixBlock(h, meta, buf, 0, table);
        meta[0] = 8;
        meta[1] = 0xff00000000000000L;
        mixBlock(h, meta, new byte[64], 0, table);
        for (int i = 0; i < 5; i++) {
            // Takes the five lowest bytes of h[0], each sign-extended by the byte cast, so the sum
            // can be negative.
            sum = (sum << 8) + (byte) (h[i / 8] >> ((i & 7) * 8));
        }

        return sum;
    }

    /** Mixes one 64-byte block of data into the chaining state h. */
    private static void mixBlock(long[] h, long[] meta, byte[] data, int offset, byte[] table) {
        long[] v = new long[8];
        long[] m = new long[8];
        h[8] = 0x5555555555555555L;
        for (int i = 0; i < 8; i++) {
            for (int j = 7; j >= 0; j--) {
                // Bytes load little-endian: the byte at offset i * 8 ends up lowest.
                m[i] = (m[i] << 8) + (data[offset + i * 8 + j] & 0xff);
            }

            v[i] = m[i] + h[i];
            h[8] ^= h[i];
        }

        v[5] += meta[0];
        v[6] += meta[1];
        meta[2] = meta[0] ^ meta[1];
        int tableIdx = 0;
        for (int phase = 1; phase <= 18; phase++, tableIdx ^= 0x10) {
            for (int i = 0; i < 16; i++) {
                // & binds looser than +, so this is 2 * ((i + (2i + 1) * (i / 4)) & 3); example: i
                // = 5 gives addIdx 0 and rotIdx 3.
                int addIdx = 2 * (i + (1 + i + i) * (i / 4) & 3);
                int rotIdx = (1 + i + i) & 7;
                int shift = table[tableIdx + i] - 32;
                long rotated = (v[rotIdx] << shift) | (v[rotIdx] >>> (64 - shift));
                v[addIdx] += v[rotIdx];
                v[rotIdx] = rotated ^ v[addIdx];
            }
            for (int i = 0; i < 8; i++) {
                v[i] += h[(phase + i) % 9];
            }
            v[5] += meta[phase % 3];
            v[6] += meta[(phase + 1) % 3];
            v[7] += phase;
        }
        for (int i = 0; i < 8; i++) {
            h[i] = m[i] ^ v[i];
        }
    }
}
