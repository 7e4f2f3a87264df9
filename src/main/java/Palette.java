/*
 * Reads question records from bundled resource files into Ticket objects. loadQuestion turns a
 * rule number and question index into a file name and a record position. readQuestion then opens
 * that resource, skips earlier records by counting marker pairs, and fills a Ticket field by field
 * using two string decoders. Text fields take one byte per char, and the image field takes two.
 * Any read failure is printed and yields null rather than an exception, and no state is kept
 * between calls.
 */
import java.io.DataInputStream;
import java.io.IOException;

public final class Palette {
	/**
	 * Maps a rule number and question index to a resource file and a record index inside it. Split
	 * rules divide indices into fixed-size files: in rule 1, index 7 reads record 2 of "aa10.cls";
	 * in rule 4, index 57 reads record 7 of "bc60.cls". Single-file rules pass the index unchanged.
	 * Indices past a rule's last bound, and unknown rules, return null. Bounds are tested from low
	 * to high, so the branch order matters.
	 */
	public final Ticket loadQuestion(int ruleId, int questionIndex) {
		if (1 == ruleId && questionIndex < 5) {
			// A negative id matches the lowest branch and reads the file's first record, because
			// readQuestion skips nothing when n <= 0.
			return readQuestion("aa5.cls", questionIndex - 0);
		}
		// Rule 1 uses five files of five records, so valid indices run 0 to 24; index 24 reaches
		// record 4 of aa25.cls.
		if (1 == ruleId && questionIndex < 10) {
			return readQuestion("aa10.cls", questionIndex - 5);
		}
		if (1 == ruleId && questionIndex < 15) {
			return readQuestion("aa15.cls", questionIndex - 10);
		}
		if (1 == ruleId && questionIndex < 20) {
			return readQuestion("aa20.cls", questionIndex - 15);
		}
		if (1 == ruleId && questionIndex < 25) {
			return readQuestion("aa25.cls", questionIndex - 20);
		}
		// Single-file rules have no upper bound here, so an index past the file's last record is
		// only detected when readQuestion runs out of bytes and returns null.
		if (2 == ruleId) {
			return readQuestion("bb.cls", questionIndex);
		}
		if (3 == ruleId) {
			return readQuestion("ab.cls", questionIndex);
		}
		// Rule 4 splits indices 0 to 119 into twelve files of ten. Each name carries the file's
		// upper bound, and the value subtracted is the previous bound.
		if (4 == ruleId && questionIndex < 10) {
			return readQuestion("bc10.cls", questionIndex - 0);
		}
		if (4 == ruleId && questionIndex < 20) {
			return readQuestion("bc20.cls", questionIndex - 10);
		}
		if (4 == ruleId && questionIndex < 30) {
			return readQuestion("bc30.cls", questionIndex - 20);
		}
		if (4 == ruleId && questionIndex < 40) {
			return readQuestion("bc40.cls", questionIndex - 30);
		}
		if (4 == ruleId && questionIndex < 50) {
			return readQuestion("bc50.cls", questionIndex - 40);
		}
		if (4 == ruleId && questionIndex < 60) {
			return readQuestion("bc60.cls", questionIndex - 50);
		}
		if (4 == ruleId && questionIndex < 70) {
			return readQuestion("bc70.cls", questionIndex - 60);
		}
		if (4 == ruleId && questionIndex < 80) {
			return readQuestion("bc80.cls", questionIndex - 70);
		}
		if (4 == ruleId && questionIndex < 90) {
			return readQuestion("bc90.cls", questionIndex - 80);
		}
		if (4 == ruleId && questionIndex < 100) {
			return readQuestion("bc100.cls", questionIndex - 90);
		}
		if (4 == ruleId && questionIndex < 110) {
			return readQuestion("bc110.cls", questionIndex - 100);
		}
		if (4 == ruleId && questionIndex < 120) {
			return readQuestion("bc120.cls", questionIndex - 110);
		}
		// Rule 5 uses six-record files up to 36 and a last file of four. Index 39 reads record 3
		// of ac40.cls, and index 40 falls through to null.
		if (5 == ruleId && questionIndex < 6) {
			return readQuestion("ac6.cls", questionIndex - 0);
		}
		if (5 == ruleId && questionIndex < 12) {
			return readQuestion("ac12.cls", questionIndex - 6);
		}
		if (5 == ruleId && questionIndex < 18) {
			return readQuestion("ac18.cls", questionIndex - 12);
		}
		if (5 == ruleId && questionIndex < 24) {
			return readQuestion("ac24.cls", questionIndex - 18);
		}
		if (5 == ruleId && questionIndex < 30) {
			return readQuestion("ac30.cls", questionIndex - 24);
		}
		if (5 == ruleId && questionIndex < 36) {
			return readQuestion("ac36.cls", questionIndex - 30);
		}
		if (5 == ruleId && questionIndex < 40) {
			return readQuestion("ac40.cls", questionIndex - 36);
		}
		// Rule 6 uses files of five and a last file of three: index 32 reads record 2 of bd33.cls.
		if (6 == ruleId && questionIndex < 5) {
			return readQuestion("bd5.cls", questionIndex - 0);
		}
		if (6 == ruleId && questionIndex < 10) {
			return readQuestion("bd10.cls", questionIndex - 5);
		}
		if (6 == ruleId && questionIndex < 15) {
			return readQuestion("bd15.cls", questionIndex - 10);
		}
		if (6 == ruleId && questionIndex < 20) {
			return readQuestion("bd20.cls", questionIndex - 15);
		}
		if (6 == ruleId && questionIndex < 25) {
			return readQuestion("bd25.cls", questionIndex - 20);
		}
		if (6 == ruleId && questionIndex < 30) {
			return readQuestion("bd30.cls", questionIndex - 25);
		}
		if (6 == ruleId && questionIndex < 33) {
			return readQuestion("bd33.cls", questionIndex - 30);
		}
		if (7 == ruleId) {
			return readQuestion("ad.cls", questionIndex);
		}
		// Rule 8 uses eleven files of ten and then be111.cls, which serves only index 110 as its
		// record 0.
		if (8 == ruleId && questionIndex < 10) {
			return readQuestion("be10.cls", questionIndex - 0);
		}
		if (8 == ruleId && questionIndex < 20) {
			return readQuestion("be20.cls", questionIndex - 10);
		}
		if (8 == ruleId && questionIndex < 30) {
			return readQuestion("be30.cls", questionIndex - 20);
		}
		if (8 == ruleId && questionIndex < 40) {
			return readQuestion("be40.cls", questionIndex - 30);
		}
		if (8 == ruleId && questionIndex < 50) {
			return readQuestion("be50.cls", questionIndex - 40);
		}
		if (8 == ruleId && questionIndex < 60) {
			return readQuestion("be60.cls", questionIndex - 50);
		}
		if (8 == ruleId && questionIndex < 70) {
			return readQuestion("be70.cls", questionIndex - 60);
		}
		if (8 == ruleId && questionIndex < 80) {
			return readQuestion("be80.cls", questionIndex - 70);
		}
		if (8 == ruleId && questionIndex < 90) {
			return readQuestion("be90.cls", questionIndex - 80);
		}
		if (8 == ruleId && questionIndex < 100) {
			return readQuestion("be100.cls", questionIndex - 90);
		}
		if (8 == ruleId && questionIndex < 110) {
			return readQuestion("be110.cls", questionIndex - 100);
		}
		if (8 == ruleId && questionIndex < 111) {
			return readQuestion("be111.cls", questionIndex - 110);
		}
		// Rule 9 uses six files of four, covering indices 0 to 23.
		if (9 == ruleId && questionIndex < 4) {
			return readQuestion("ae4.cls", questionIndex - 0);
		}
		if (9 == ruleId && questionIndex < 8) {
			return readQuestion("ae8.cls", questionIndex - 4);
		}
		if (9 == ruleId && questionIndex < 12) {
			return readQuestion("ae12.cls", questionIndex - 8);
		}
		if (9 == ruleId && questionIndex < 16) {
			return readQuestion("ae16.cls", questionIndex - 12);
		}
		if (9 == ruleId && questionIndex < 20) {
			return readQuestion("ae20.cls", questionIndex - 16);
		}
		if (9 == ruleId && questionIndex < 24) {
			return readQuestion("ae24.cls", questionIndex - 20);
		}
		if (10 == ruleId) {
			return readQuestion("bf.cls", questionIndex);
		}
		// Rules 11 and 12 share one layout: six-record files up to 36 and a last file holding
		// indices 36 to 39.
		if (11 == ruleId && questionIndex < 6) {
			return readQuestion("af6.cls", questionIndex - 0);
		}
		if (11 == ruleId && questionIndex < 12) {
			return readQuestion("af12.cls", questionIndex - 6);
		}
		if (11 == ruleId && questionIndex < 18) {
			return readQuestion("af18.cls", questionIndex - 12);
		}
		if (11 == ruleId && questionIndex < 24) {
			return readQuestion("af24.cls", questionIndex - 18);
		}
		if (11 == ruleId && questionIndex < 30) {
			return readQuestion("af30.cls", questionIndex - 24);
		}
		if (11 == ruleId && questionIndex < 36) {
			return readQuestion("af36.cls", questionIndex - 30);
		}
		if (11 == ruleId && questionIndex < 40) {
			return readQuestion("af40.cls", questionIndex - 36);
		}
		if (12 == ruleId && questionIndex < 6) {
			return readQuestion("bg6.cls", questionIndex - 0);
		}
		if (12 == ruleId && questionIndex < 12) {
			return readQuestion("bg12.cls", questionIndex - 6);
		}
		if (12 == ruleId && questionIndex < 18) {
			return readQuestion("bg18.cls", questionIndex - 12);
		}
		if (12 == ruleId && questionIndex < 24) {
			return readQuestion("bg24.cls", questionIndex - 18);
		}
		if (12 == ruleId && questionIndex < 30) {
			return readQuestion("bg30.cls", questionIndex - 24);
		}
		if (12 == ruleId && questionIndex < 36) {
			return readQuestion("bg36.cls", questionIndex - 30);
		}
		if (12 == ruleId && questionIndex < 40) {
			return readQuestion("bg40.cls", questionIndex - 36);
		}
		// Rule 13 has the same bounds as rule 4: twelve files of ten covering indices 0 to 119.
		if (13 == ruleId && questionIndex < 10) {
			return readQuestion("ag10.cls", questionIndex - 0);
		}
		if (13 == ruleId && questionIndex < 20) {
			return readQuestion("ag20.cls", questionIndex - 10);
		}
		if (13 == ruleId && questionIndex < 30) {
			return readQuestion("ag30.cls", questionIndex - 20);
		}
		if (13 == ruleId && questionIndex < 40) {
			return readQuestion("ag40.cls", questionIndex - 30);
		}
		if (13 == ruleId && questionIndex < 50) {
			return readQuestion("ag50.cls", questionIndex - 40);
		}
		if (13 == ruleId && questionIndex < 60) {
			return readQuestion("ag60.cls", questionIndex - 50);
		}
		if (13 == ruleId && questionIndex < 70) {
			return readQuestion("ag70.cls", questionIndex - 60);
		}
		if (13 == ruleId && questionIndex < 80) {
			return readQuestion("ag80.cls", questionIndex - 70);
		}
		if (13 == ruleId && questionIndex < 90) {
			return readQuestion("ag90.cls", questionIndex - 80);
		}
		if (13 == ruleId && questionIndex < 100) {
			return readQuestion("ag100.cls", questionIndex - 90);
		}
		if (13 == ruleId && questionIndex < 110) {
			return readQuestion("ag110.cls", questionIndex - 100);
		}
		if (13 == ruleId && questionIndex < 120) {
			return readQuestion("ag120.cls", questionIndex - 110);
		}
		// Rules 14 to 18 are single-file rules and are read with the raw index.
		if (14 == ruleId) {
			return readQuestion("bh.cls", questionIndex);
		}
		if (15 == ruleId) {
			return readQuestion("ah.cls", questionIndex);
		}
		if (16 == ruleId) {
			return readQuestion("bi.cls", questionIndex);
		}
		if (17 == ruleId) {
			return readQuestion("ai.cls", questionIndex);
		}
		if (18 == ruleId) {
			return readQuestion("bj.cls", questionIndex);
		}
		// Rule 19 uses five files of four and a last file of three, so indices run 0 to 22.
		if (19 == ruleId && questionIndex < 4) {
			return readQuestion("aj4.cls", questionIndex - 0);
		}
		if (19 == ruleId && questionIndex < 8) {
			return readQuestion("aj8.cls", questionIndex - 4);
		}
		if (19 == ruleId && questionIndex < 12) {
			return readQuestion("aj12.cls", questionIndex - 8);
		}
		if (19 == ruleId && questionIndex < 16) {
			return readQuestion("aj16.cls", questionIndex - 12);
		}
		if (19 == ruleId && questionIndex < 20) {
			return readQuestion("aj20.cls", questionIndex - 16);
		}
		if (19 == ruleId && questionIndex < 23) {
			return readQuestion("aj23.cls", questionIndex - 20);
		}
		if (20 == ruleId) {
			return readQuestion("bk.cls", questionIndex);
		}
		if (21 == ruleId) {
			return readQuestion("ak.cls", questionIndex);
		}
		if (22 == ruleId) {
			return readQuestion("bl.cls", questionIndex);
		}
		if (23 == ruleId) {
			return readQuestion("al.cls", questionIndex);
		}
		if (24 == ruleId) {
			return readQuestion("bm.cls", questionIndex);
		}
		// Rule 25 has the same six-record layout as rules 11 and 12 and ends at index 39.
		if (25 == ruleId && questionIndex < 6) {
			return readQuestion("am6.cls", questionIndex - 0);
		}
		if (25 == ruleId && questionIndex < 12) {
			return readQuestion("am12.cls", questionIndex - 6);
		}
		if (25 == ruleId && questionIndex < 18) {
			return readQuestion("am18.cls", questionIndex - 12);
		}
		if (25 == ruleId && questionIndex < 24) {
			return readQuestion("am24.cls", questionIndex - 18);
		}
		if (25 == ruleId && questionIndex < 30) {
			return readQuestion("am30.cls", questionIndex - 24);
		}
		if (25 == ruleId && questionIndex < 36) {
			return readQuestion("am36.cls", questionIndex - 30);
		}
		if (25 == ruleId && questionIndex < 40) {
			return readQuestion("am40.cls", questionIndex - 36);
		}
		// Rule 26 uses seven files of six and a last file of five: index 46 reads record 4 of
		// bn47.cls.
		if (26 == ruleId && questionIndex < 6) {
			return readQuestion("bn6.cls", questionIndex - 0);
		}
		if (26 == ruleId && questionIndex < 12) {
			return readQuestion("bn12.cls", questionIndex - 6);
		}
		if (26 == ruleId && questionIndex < 18) {
			return readQuestion("bn18.cls", questionIndex - 12);
		}
		if (26 == ruleId && questionIndex < 24) {
			return readQuestion("bn24.cls", questionIndex - 18);
		}
		if (26 == ruleId && questionIndex < 30) {
			return readQuestion("bn30.cls", questionIndex - 24);
		}
		if (26 == ruleId && questionIndex < 36) {
			return readQuestion("bn36.cls", questionIndex - 30);
		}
		if (26 == ruleId && questionIndex < 42) {
			return readQuestion("bn42.cls", questionIndex - 36);
		}
		if (26 == ruleId && questionIndex < 47) {
			return readQuestion("bn47.cls", questionIndex - 42);
		}
		// Rule 27 uses five files of four, covering indices 0 to 19.
		if (27 == ruleId && questionIndex < 4) {
			return readQuestion("an4.cls", questionIndex - 0);
		}
		if (27 == ruleId && questionIndex < 8) {
			return readQuestion("an8.cls", questionIndex - 4);
		}
		if (27 == ruleId && questionIndex < 12) {
			return readQuestion("an12.cls", questionIndex - 8);
		}
		if (27 == ruleId && questionIndex < 16) {
			return readQuestion("an16.cls", questionIndex - 12);
		}
		if (27 == ruleId && questionIndex < 20) {
			return readQuestion("an20.cls", questionIndex - 16);
		}
		// Rule ids outside 1 to 28 reach the null return below.
		if (28 == ruleId) {
			return readQuestion("bo.cls", questionIndex);
		}
		return null;
	}

	/**
	 * Fields are read in this order: the title, one byte for correctIndex, two ignored bytes, the
	 * wide-string image data, the comment, and a block of newline-terminated options. A missing
	 * resource or a record past the file's end makes a read throw, which is caught so the method
	 * returns null.
	 */
	private Ticket readQuestion(String resName, int n) {
		Ticket question = null;
		DataInputStream din = null;
		try {
			question = new Ticket();

			din = new DataInputStream(getClass().getResourceAsStream("/"
				+ resName));

			// skip the first n records
			for (; n > 0;) {
				// Each record ends with byte 176 followed by byte 2. The second read consumes a
				// byte even when it is not 2, so a 176 followed by another value is passed over
				// along with that byte. With n = 2 the loop stops just after the second 176,2
				// pair.
				if ((176 == din.readUnsignedByte()) && (2 == din.read())) {
					--n;
				}
			}

			question.title = readString(din);
			// read() returns -1 at end of stream instead of throwing, so a truncated record can
			// leave correctIndex at -1.
			question.correctIndex = din.read();
			// These two bytes are consumed to keep later fields aligned but are not stored.
			din.read();
			din.read();
			question.imageData = readWideString(din);

			question.comment = readString(din);

			// Option text is split on '\n', and only pieces followed by a newline become options,
			// so any text after the last newline is dropped. For "A\nB\nC" the options are A and
			// B.
			String text = readString(din);
			int index1, index = 0;
			int answerIndex = 0;
			// The buffer holds five options; a sixth newline throws
			// ArrayIndexOutOfBoundsException, which the catch below turns into a null result.
			String[] answers = new String[5];
			answerIndex = 0;
			index1 = -1;
			index = text.indexOf('\n', 0);
			while (index >= 0) {
				answers[answerIndex] = text.substring(index1 + 1, index);
				++answerIndex;

				index1 = index;
				index = text.indexOf('\n', index1 + 1);
			}

			// The array is sized to the count found, so text with no newline yields an empty
			// options array.
			question.options = new String[answerIndex];
			for (int i = 0; i < answerIndex; ++i) {
				question.options[i] = answers[i];
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
			try { din.close(); } catch (Exception ce) { }

			question = null;
		}

		return question;
	}

	/**
	 * Decodes one byte per char until a terminator. Byte 176 followed by 3 appends char 1024, and
	 * 176 followed by any other byte ends the string after consuming that byte. Bytes below 192
	 * keep their value, and bytes 192 to 255 are shifted up by 0x350, so byte 200 becomes char
	 * 1048. End of stream before a terminator throws EOFException.
	 */
	private static String readString(DataInputStream din) throws IOException {
		String text = "";
		int b = 0;
		do {
			b = din.readUnsignedByte();
			if (176 != b) {
				text += (char) (b < 192 ? b : b + 0x350);
			} else {
				if (3 != din.read()) {
					return text;
				}
				text += (char) 1024;
			}
		} while (true);
	}

	/**
	 * Builds each char from two bytes, high byte first, as high * 256 + low, so bytes 1 and 2 give
	 * char 258. Either byte may be 176: followed by 3 it stands for the value 176 itself, and
	 * followed by anything else it ends the string. A terminator in the low position discards the
	 * high byte already read.
	 */
	private static String readWideString(DataInputStream din) throws IOException {
		int high = 0;
		int low = 0;
		String text = "";
		char c;
		do {
			high = din.readUnsignedByte();
			if (176 == high) {
				if (3 != din.read()) {
					return text;
				}
				high = 176;
			}
			low = din.readUnsignedByte();
			if (176 == low) {
				if (3 != din.read()) {
					return text;
				}
				low = 176;
			}
			c = (char) ((high * 256) + low);

			text += c;
		} while (true);
	}
}
