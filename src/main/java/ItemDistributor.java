/**
 * This static class is only for the purpose of organizing ticket pickers.
 * @see TicketPicker
 */
public final class ItemDistributor {
	/**
	 * Performs ticket distribution.
	 * @param ticketCount required ticket count
	 * @return array of ticket pickers or null if no picker has a positive total value.
	 */
	public static TicketPicker[] distribute(int ticketCount) {
		// The array holds every configured picker even when fewer tickets are requested; only the
		// first ticketCount entries are used.
		TicketPicker[] pickers = new TicketPicker[Math.max(ticketCount, Config.ticketPickers.length)];
		int itemCount = 0;
		int i;
		for(i = 0; i < Config.ticketPickers.length; i++) {
			if(Config.ticketPickers[i].getTotalWeight() > 0) {
				pickers[itemCount] = Config.ticketPickers[i];
				++itemCount;
			}
		}

		if(0 == itemCount) {
			return null;
		} else if(itemCount == ticketCount) {
			return pickers;
		}

		// With 10 tickets and 3 pickers, each gets 3 and the remaining 1 goes to the last picker.
		int perMember = ticketCount / itemCount;
		int distributed = perMember * itemCount;
		int remain = ticketCount - distributed;

		// Fill the array from the end, giving each picker its share
		int dest = ticketCount - 1;
		// Walks pickers backwards while writing from the end, so the compacted pickers at the
		// front are read before being overwritten.
		for(i = itemCount - 1; i >= 0; i--) {
			int current = perMember;
			if(remain > 0) {
				++current;
				--remain;
			}

			// A picker never gets more slots than its total value, so the front slots may stay as
			// compacted entries.
			current = Math.min(current, pickers[i].getTotalWeight());
			for(int j = 0; j < current; j++, dest--) {
				pickers[dest] = pickers[i];
			}
		}

		return pickers;
	}
}
