/**
 * Turns the hashed identifier into a display code: the absolute hash's eight lowest decimal
 * digits, least significant first, with a dash after the fourth, plus "-index" when index exceeds
 * 1. Example: hash 123456789 with index 2 gives 9876-5432-2.
 */
public final class ResourceLoader {
    public static final String getDeviceId(int index) {
        final String imei = ImeiReader.readImei();
        getPlatformName();
        long id;
        if ((id = ImeiReader.hashImei(imei)) < 0) id = -id;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            buffer.append(id % 10);
            id /= 10;
            if (3 == i) buffer.append('-');
        }

        if (index > 1) {
            buffer.append("-");
            buffer.append(String.valueOf(index));
        }

        return buffer.toString();
    }

    public static final String getImei() { return ImeiReader.readImei(); }
    public static final String getPlatformName() { return ImeiReader.readPlatformName(); }
}
