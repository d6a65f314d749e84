/*
 * Walks a file from its end towards its start, returning HistoryEntry records last first. The
 * header is taken once by a forward RecordReader over the same file, and records are then read
 * through a RandomAccessFile whose pointer moves backward. readLineBackward turns the bytes before
 * the pointer into lines, and readRecord groups them into a body and the unindented header lines
 * above it. The last body line of the earlier record is left in lines for the next call.
 */
package com.bravirel.jbuddy.cache;

import com.bravirel.jbuddy.history.HistoryEntry;
import com.bravirel.utils.RuntimeFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

/**
 * Reads records from the end of a file towards its start.
 * 
 */
public class ReverseRecordReader {
	/**
	 * Body lines gathered walking backward; between calls it may hold the last body line of the
	 * earlier record.
	 */
	private LinkedList lines = new LinkedList();
	private RandomAccessFile file;
	private String header;
	/**
	 * Position of the last byte read; every byte before it is unread, and it starts at the file
	 * length.
	 */
	private long pointer;

	private static final String charset;

	static {
		String _str0 = decode("");
		charset = _str0;
	}

	// Strings are stored masked with a repeating five value XOR key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int key;

			switch (i % 5) {
			case 0:
				key = 23;
				break;
			case 1:
				key = 73;
				break;
			case 2:
				key = 62;
				break;
			case 3:
				key = 125;
				break;
			default:
				key = 71;
				break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars).intern();
	}

	public ReverseRecordReader(File input) throws IOException {
		// Forward pass used only to pick up the header, then closed.
		RecordReader reader = new RecordReader(new FileInputStream(input));
		this.header = reader.getHeader();
		reader.close();

		this.file = new RandomAccessFile(input, "");
		pointer = file.length();
	}

	public String getHeader() {
		return (header);
	}

	public HistoryEntry readRecord() throws IOException {
		LinkedList bears = new LinkedList();
		String line = null;

		do {
			line = readLineBackward();
			if (line != null) {
				if (line.startsWith("\t")) {
					// addFirst restores file order for the body while reading backward.
					lines.addFirst(line.substring(1));
				} else {
					// The first unindented line met marks the top of the body.
					bears.add(line);
					break;
				}
			} else {
				return null;
			}
		} while (true);

		String body = RuntimeFlags.join((String[]) lines.toArray(new String[0]), '\n');
		lines.clear();

		// Header lines run back to the last body line of the preceding record
		while (null != (line = readLineBackward())) {
			// An indented line here is the last body line of the earlier record and is kept for
			// the next call; header lines are appended in the order met walking backward.
			if (line.startsWith("\t")) {
				lines.addFirst(line.substring(1));
				break;
			} else {
				bears.add(line);
			}
		}

		HistoryEntry record;

		try {
			record = HistoryEntry.parse(bears);
		} catch (Exception e) {
			record = null;
		}

		if (record == null) {
			// lines still holds the carried body line, so the retry continues with the record
			// above.
			return readRecord();
		}

		record.setBody(body);
		return record;
	}

	public void close() {
		// Any IOException on close is dropped, so close never throws.
		try {
			this.file.close();
		} catch (IOException ex) {
		}
	}

	private int readPrevByte() throws IOException {
		// Pre-decrement leaves pointer on the byte returned, or at -1 once the start is passed.
		if (0 > --pointer) {
			return (-1);
		}

		file.seek(pointer);

		return (file.read());
	}

	private String readLineBackward() throws IOException {
		int skip;
		long markEnd = pointer;
		long markStart;

		do {
			switch (readPrevByte()) {
			case 13:
				// markStart is the byte after the terminator; markEnd, the pointer on entry, is
				// exclusive.
				markStart = pointer + 1;
				skip = (int) (markEnd - markStart);
				break;
			case 10:
				markStart = pointer + 1;

				// Step back over a preceding carriage return only
				if (13 != readPrevByte()) {
					// The peeked byte was not a CR, so undo the peek; the LF becomes the next
					// line's exclusive end.
					pointer++;
				}

				skip = (int) (markEnd - markStart);
				break;
			case -1:
				markStart = pointer + 1;

				// Nothing remains between the file start and the pointer.
				if (markStart == markEnd) {
					return null;
				}

				skip = (int) (markEnd - markStart);
				break;
			default:
				continue;
			}

			break;
		} while (true);

		// Example: for bytes a, b, CR, LF, c, d and pointer 6, the scan stops on LF at 3 and the
		// peek finds CR at 2, so bytes 4 to 6 give cd with pointer at 2. The next call gives ab
		// and the one after returns null.
		byte[] buffer = new byte[skip];

		file.seek(markStart);
		file.read(buffer);

		String res = new String(buffer, charset);

		return res;
	}
}
