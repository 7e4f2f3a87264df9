import java.io.DataInputStream;
import java.io.IOException;

public final class Palette {
	/**
	 * Maps a group and class id to a resource file and a record index inside it. Split groups
	 * divide ids into fixed-size files: in group 1, id 7 reads record 2 of "aa10.cls"; in group 4,
	 * id 57 reads record 7 of "bc60.cls". Single-file groups pass the id unchanged. Ids past a
	 * group's last bound, and unknown groups, return null. Bounds are tested from low to high, so
	 * the branch order matters.
	 */
	public final Ticket loadClass(int groupId, int classId) {
		if (1 == groupId && classId < 5) {
			// A negative id matches the lowest branch and reads the file's first record, because
			// readClass skips nothing when n <= 0.
			return readClass("aa5.cls", classId - 0);
		}
		if (1 == groupId && classId < 10) {
			return readClass("aa10.cls", classId - 5);
		}
		if (1 == groupId && classId < 15) {
			return readClass("aa15.cls", classId - 10);
		}
		if (1 == groupId && classId < 20) {
			return readClass("aa20.cls", classId - 15);
		}
		if (1 == groupId && classId < 25) {
			return readClass("aa25.cls", classId - 20);
		}
		if (2 == groupId) {
			return readClass("bb.cls", classId);
		}
		if (3 == groupId) {
			return readClass("ab.cls", classId);
		}
		if (4 == groupId && classId < 10) {
			return readClass("bc10.cls", classId - 0);
		}
		if (4 == groupId && classId < 20) {
			return readClass("bc20.cls", classId - 10);
		}
		if (4 == groupId && classId < 30) {
			return readClass("bc30.cls", classId - 20);
		}
		if (4 == groupId && classId < 40) {
			return readClass("bc40.cls", classId - 30);
		}
		if (4 == groupId && classId < 50) {
			return readClass("bc50.cls", classId - 40);
		}
		if (4 == groupId && classId < 60) {
			return readClass("bc60.cls", classId - 50);
		}
		if (4 == groupId && classId < 70) {
			return readClass("bc70.cls", classId - 60);
		}
		if (4 == groupId && classId < 80) {
			return readClass("bc80.cls", classId - 70);
		}
		if (4 == groupId && classId < 90) {
			return readClass("bc90.cls", classId - 80);
		}
		if (4 == groupId && classId < 100) {
			return readClass("bc100.cls", classId - 90);
		}
		if (4 == groupId && classId < 110) {
			return readClass("bc110.cls", classId - 100);
		}
		if (4 == groupId && classId < 120) {
			return readClass("bc120.cls", classId - 110);
		}
		if (5 == groupId && classId < 6) {
			return readClass("ac6.cls", classId - 0);
		}
		if (5 == groupId && classId < 12) {
			return readClass("ac12.cls", classId - 6);
		}
		if (5 == groupId && classId < 18) {
			return readClass("ac18.cls", classId - 12);
		}
		if (5 == groupId && classId < 24) {
			return readClass("ac24.cls", classId - 18);
		}
		if (5 == groupId && classId < 30) {
			return readClass("ac30.cls", classId - 24);
		}
		if (5 == groupId && classId < 36) {
			return readClass("ac36.cls", classId - 30);
		}
		if (5 == groupId && classId < 40) {
			return readClass("ac40.cls", classId - 36);
		}
		if (6 == groupId && classId < 5) {
			return readClass("bd5.cls", classId - 0);
		}
		if (6 == groupId && classId < 10) {
			return readClass("bd10.cls", classId - 5);
		}
		if (6 == groupId && classId < 15) {
			return readClass("bd15.cls", classId - 10);
		}
		if (6 == groupId && classId < 20) {
			return readClass("bd20.cls", classId - 15);
		}
		if (6 == groupId && classId < 25) {
			return readClass("bd25.cls", classId - 20);
		}
		if (6 == groupId && classId < 30) {
			return readClass("bd30.cls", classId - 25);
		}
		if (6 == groupId && classId < 33) {
			return readClass("bd33.cls", classId - 30);
		}
		if (7 == groupId) {
			return readClass("ad.cls", classId);
		}
		if (8 == groupId && classId < 10) {
			return readClass("be10.cls", classId - 0);
		}
		if (8 == groupId && classId < 20) {
			return readClass("be20.cls", classId - 10);
		}
		if (8 == groupId && classId < 30) {
			return readClass("be30.cls", classId - 20);
		}
		if (8 == groupId && classId < 40) {
			return readClass("be40.cls", classId - 30);
		}
		if (8 == groupId && classId < 50) {
			return readClass("be50.cls", classId - 40);
		}
		if (8 == groupId && classId < 60) {
			return readClass("be60.cls", classId - 50);
		}
		if (8 == groupId && classId < 70) {
			return readClass("be70.cls", classId - 60);
		}
		if (8 == groupId && classId < 80) {
			return readClass("be80.cls", classId - 70);
		}
		if (8 == groupId && classId < 90) {
			return readClass("be90.cls", classId - 80);
		}
		if (8 == groupId && classId < 100) {
			return readClass("be100.cls", classId - 90);
		}
		if (8 == groupId && classId < 110) {
			return readClass("be110.cls", classId - 100);
		}
		if (8 == groupId && classId < 111) {
			return readClass("be111.cls", classId - 110);
		}
		if (9 == groupId && classId < 4) {
			return readClass("ae4.cls", classId - 0);
		}
		if (9 == groupId && classId < 8) {
			return readClass("ae8.cls", classId - 4);
		}
		if (9 == groupId && classId < 12) {
			return readClass("ae12.cls", classId - 8);
		}
		if (9 == groupId && classId < 16) {
			return readClass("ae16.cls", classId - 12);
		}
		if (9 == groupId && classId < 20) {
			return readClass("ae20.cls", classId - 16);
		}
		if (9 == groupId && classId < 24) {
			return readClass("ae24.cls", classId - 20);
		}
		if (10 == groupId) {
			return readClass("bf.cls", classId);
		}
		if (11 == groupId && classId < 6) {
			return readClass("af6.cls", classId - 0);
		}
		if (11 == groupId && classId < 12) {
			return readClass("af12.cls", classId - 6);
		}
		if (11 == groupId && classId < 18) {
			return readClass("af18.cls", classId - 12);
		}
		if (11 == groupId && classId < 24) {
			return readClass("af24.cls", classId - 18);
		}
		if (11 == groupId && classId < 30) {
			return readClass("af30.cls", classId - 24);
		}
		if (11 == groupId && classId < 36) {
			return readClass("af36.cls", classId - 30);
		}
		if (11 == groupId && classId < 40) {
			return readClass("af40.cls", classId - 36);
		}
		if (12 == groupId && classId < 6) {
			return readClass("bg6.cls", classId - 0);
		}
		if (12 == groupId && classId < 12) {
			return readClass("bg12.cls", classId - 6);
		}
		if (12 == groupId && classId < 18) {
			return readClass("bg18.cls", classId - 12);
		}
		if (12 == groupId && classId < 24) {
			return readClass("bg24.cls", classId - 18);
		}
		if (12 == groupId && classId < 30) {
			return readClass("bg30.cls", classId - 24);
		}
		if (12 == groupId && classId < 36) {
			return readClass("bg36.cls", classId - 30);
		}
		if (12 == groupId && classId < 40) {
			return readClass("bg40.cls", classId - 36);
		}
		if (13 == groupId && classId < 10) {
			return readClass("ag10.cls", classId - 0);
		}
		if (13 == groupId && classId < 20) {
			return readClass("ag20.cls", classId - 10);
		}
		if (13 == groupId && classId < 30) {
			return readClass("ag30.cls", classId - 20);
		}
		if (13 == groupId && classId < 40) {
			return readClass("ag40.cls", classId - 30);
		}
		if (13 == groupId && classId < 50) {
			return readClass("ag50.cls", classId - 40);
		}
		if (13 == groupId && classId < 60) {
			return readClass("ag60.cls", classId - 50);
		}
		if (13 == groupId && classId < 70) {
			return readClass("ag70.cls", classId - 60);
		}
		if (13 == groupId && classId < 80) {
			return readClass("ag80.cls", classId - 70);
		}
		if (13 == groupId && classId < 90) {
			return readClass("ag90.cls", classId - 80);
		}
		if (13 == groupId && classId < 100) {
			return readClass("ag100.cls", classId - 90);
		}
		if (13 == groupId && classId < 110) {
			return readClass("ag110.cls", classId - 100);
		}
		if (13 == groupId && classId < 120) {
			return readClass("ag120.cls", classId - 110);
		}
		if (14 == groupId) {
			return readClass("bh.cls", classId);
		}
		if (15 == groupId) {
			return readClass("ah.cls", classId);
		}
		if (16 == groupId) {
			return readClass("bi.cls", classId);
		}
		if (17 == groupId) {
			return readClass("ai.cls", classId);
		}
		if (18 == groupId) {
			return readClass("bj.cls", classId);
		}
		if (19 == groupId && classId < 4) {
			return readClass("aj4.cls", classId - 0);
		}
		if (19 == groupId && classId < 8) {
			return readClass("aj8.cls", classId - 4);
		}
		if (19 == groupId && classId < 12) {
			return readClass("aj12.cls", classId - 8);
		}
		if (19 == groupId && classId < 16) {
			return readClass("aj16.cls", classId - 12);
		}
		if (19 == groupId && classId < 20) {
			return readClass("aj20.cls", classId - 16);
		}
		if (19 == groupId && classId < 23) {
			return readClass("aj23.cls", classId - 20);
		}
		if (20 == groupId) {
			return readClass("bk.cls", classId);
		}
		if (21 == groupId) {
			return readClass("ak.cls", classId);
		}
		if (22 == groupId) {
			return readClass("bl.cls", classId);
		}
		if (23 == groupId) {
			return readClass("al.cls", classId);
		}
		if (24 == groupId) {
			return readClass("bm.cls", classId);
		}
		if (25 == groupId && classId < 6) {
			return readClass("am6.cls", classId - 0);
		}
		if (25 == groupId && classId < 12) {
			return readClass("am12.cls", classId - 6);
		}
		if (25 == groupId && classId < 18) {
			return readClass("am18.cls", classId - 12);
		}
		if (25 == groupId && classId < 24) {
			return readClass("am24.cls", classId - 18);
		}
		if (25 == groupId && classId < 30) {
			return readClass("am30.cls", classId - 24);
		}
		if (25 == groupId && classId < 36) {
			return readClass("am36.cls", classId - 30);
		}
		if (25 == groupId && classId < 40) {
			return readClass("am40.cls", classId - 36);
		}
		if (26 == groupId && classId < 6) {
			return readClass("bn6.cls", classId - 0);
		}
		if (26 == groupId && classId < 12) {
			return readClass("bn12.cls", classId - 6);
		}
		if (26 == groupId && classId < 18) {
			return readClass("bn18.cls", classId - 12);
		}
		if (26 == groupId && classId < 24) {
			return readClass("bn24.cls", classId - 18);
		}
		if (26 == groupId && classId < 30) {
			return readClass("bn30.cls", classId - 24);
		}
		if (26 == groupId && classId < 36) {
			return readClass("bn36.cls", classId - 30);
		}
		if (26 == groupId && classId < 42) {
			return readClass("bn42.cls", classId - 36);
		}
		if (26 == groupId && classId < 47) {
			return readClass("bn47.cls", classId - 42);
		}
		if (27 == groupId && classId < 4) {
			return readClass("an4.cls", classId - 0);
		}
		if (27 == groupId && classId < 8) {
			return readClass("an8.cls", classId - 4);
		}
		if (27 == groupId && classId < 12) {
			return readClass("an12.cls", classId - 8);
		}
		if (27 == groupId && classId < 16) {
			return readClass("an16.cls", classId - 12);
		}
		if (27 == groupId && classId < 20) {
			return readClass("an20.cls", classId - 16);
		}
		if (28 == groupId) {
			return readClass("bo.cls", classId);
		}
		return null;
	}

	/**
	 * Reads record n of a resource. The layout is: title string, correct-answer byte, two ignored
	 * bytes, wide image-data string, comment string, then the option text. Any exception,
	 * including a missing resource, is printed and yields null.
	 */
	private Ticket readClass(String resName, int n) {
		Ticket cls = null;
		DataInputStream din = null;
		try {
			cls = new Ticket();

			din = new DataInputStream(getClass().getResourceAsStream("/"
				+ resName));

			// skip the first n records
			for (; n > 0;) {
				if ((176 == din.readUnsignedByte()) && (2 == din.read())) {
					--n;
				}
			}

			cls.title = readString(din);
			cls.correctIndex = din.read();
			din.read();
			din.read();
			cls.imageData = readWideString(din);

			cls.comment = readString(din);

			String text = readString(din);
			int index1, index = 0;
			int answerIndex = 0;
			// At most five options fit; a sixth line throws, and the whole record then reads as
			// null.
			String[] answers = new String[5];
			answerIndex = 0;
			index1 = -1;
			// Options are the newline-terminated lines of the text; any text after the last
			// newline is dropped.
			index = text.indexOf('\n', 0);
			while (index >= 0) {
				answers[answerIndex] = text.substring(index1 + 1, index);
				++answerIndex;

				index1 = index;
				index = text.indexOf('\n', index1 + 1);
			}

			// Copies into an array of exact length, so three lines give three options.
			cls.options = new String[answerIndex];
			for (int i = 0; i < answerIndex; ++i) {
				cls.options[i] = answers[i];
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
			try { din.close(); } catch (Exception ce) { }

			cls = null;
		}

		return cls;
	}

	/**
	 * Reads single-byte characters up to a terminator. Byte 176 escapes the byte after it: 176
	 * then 3 adds char 1024, while 176 then any other byte ends the string and consumes both
	 * bytes. Bytes from 192 up are shifted by 0x350, so 192 becomes 1040; lower bytes map to
	 * themselves.
	 */
	private static String readString(DataInputStream din) throws IOException {
		String text = "";
		int aa1 = 0;
		do {
			aa1 = din.readUnsignedByte();
			if (176 != aa1) {
				text += (char) (aa1 < 192 ? aa1 : aa1 + 0x350);
			} else {
				if (3 != din.read()) {
					return text;
				}
				text += (char) 1024;
			}
		} while (true);
	}

	/**
	 * Reads two-byte big-endian chars, so bytes 4 and 16 give 0x0410. Either byte may be the
	 * escape: 176 then 3 stands for a literal 176, while 176 then any other byte ends the string,
	 * even mid-char, and drops the half-read char.
	 */
	private static String readWideString(DataInputStream din) throws IOException {
		int aa1 = 0;
		int aa2 = 0;
		String text = "";
		char c;
		do {
			aa1 = din.readUnsignedByte();
			if (176 == aa1) {
				if (3 != din.read()) {
					return text;
				}
				aa1 = 176;
			}
			aa2 = din.readUnsignedByte();
			if (176 == aa2) {
				if (3 != din.read()) {
					return text;
				}
				aa2 = 176;
			}
			c = (char) ((aa1 * 256) + aa2);

			text += c;
		} while (true);
	}
}
