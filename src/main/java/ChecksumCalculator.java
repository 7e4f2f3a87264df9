/**
 * The licence check. An activation key stored through Settings.setBestScores (first four digits,
 * then the rest) holds when the key raised to EXPONENT modulo Config.seed gives this device's
 * code modulo Config.seed.
 */
public final class ChecksumCalculator {
	private static final long EXPONENT = 65537L;

	/**
	 * @return Config.deviceChecksum when the stored key holds for this device, else
	 *         Config.expectedChecksum
	 */
	public final int computeChecksum() {
		int[] key = Config.settings.getBestScores();
		// A negative half means no key is stored; on first run the second half is
		// Integer.MIN_VALUE. A zero seed is also excluded, because it would give a modulo by zero.
		if (key[0] >= 0 && key[1] >= 0 && Config.seed > 0) {
			long value = key[0] * 10000L + key[1];
			if (ModMath.modPow(value, EXPONENT, Config.seed) == deviceNumber() % Config.seed)
				return Config.deviceChecksum;
		}
		return Config.expectedChecksum;
	}

	/** @return the digits of Config.deviceCode as one number */
	private static long deviceNumber() {
		long number = 0;
		for (int i = 0; i < Config.deviceCode.length(); i++) {
			char c = Config.deviceCode.charAt(i);
			// Non-digits such as the hyphen are skipped, so "1234-5678" gives 12345678.
			if (c >= '0' && c <= '9') number = number * 10 + (c - '0');
		}
		return number;
	}
}
