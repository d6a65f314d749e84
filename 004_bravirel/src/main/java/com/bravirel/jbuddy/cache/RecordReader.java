/*
 * Parses a line stream into HistoryEntry records, each a run of unindented header lines followed
 * by tab indented body lines. The constructor skips marker lines, may take a header from them, and
 * buffers the first header line. Each readRecord call then consumes one record and buffers the
 * first header line of the next, so calls must come in order on one reader. Offsets come from the
 * LineReader's line start positions.
 */
package com.bravirel.jbuddy.cache;

import com.bravirel.jbuddy.history.HistoryEntry;
import com.bravirel.jbuddy.history.LineReader;
import com.bravirel.utils.RuntimeFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * Reads records from a line based input; body lines are indented with a tab.
 * 
 */
public class RecordReader {
	/**
	 * Header lines of the record being assembled; between calls it holds the next record's first
	 * header line.
	 */
	private LinkedList lines;
	private LineReader source;

	private String header;
	/**
	 * Start position of the first line in lines, copied into the record's offset.
	 */
	private long offset;

	private static final String strings[];

	static {
		String _str0 = decode("");
		String _str1 = decode("");
		String _str2 = decode("");
		strings = new String[] { _str0, _str1, _str2 };
	}

	// Strings are stored masked with a repeating five value XOR key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int key;

			switch (i % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 26;
				break;
			case 2:
				key = 46;
				break;
			case 3:
				key = 59;
				break;
			default:
				key = 68;
				break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		// XOR with the same key restores the input, so one routine serves both directions;
		// interning shares equal results.
		return new String(chars).intern();
	}

	public RecordReader(File input) throws IOException {
		this(new FileInputStream(input));
	}

	public RecordReader(InputStream input) {
		this(new LineReader(input));
	}

	public RecordReader(LineReader source) {
		this.lines = new LinkedList();
		this.offset = 0;
		// Default header, kept when no marker line supplies one.
		this.header = strings[1];

		this.source = source;

		try {
			String line;

			do {
				line = source.readLine();
				long mark = source.getLineStart();

				if (line != null) {
					// Marker lines before the first record may carry the header
					if (line.startsWith(strings[2])) {
						// Drop the two marker characters; a remainder matching strings[0] gives
						// the header after its first eight characters.
						line = line.substring(2);

						if (line.startsWith(strings[0])) {
							header = line.substring(8);
						}
						continue;
					}

					// The first line after the markers opens a record only when unindented; an
					// indented one is discarded and readRecord searches on.
					if (!line.startsWith("\t")) {
						this.offset = mark;
						lines.add(line);
					}
					break;
				} else {
					// Input ending here leaves lines empty.
					return;
				}
			} while (true);
		} catch (IOException ex) {
		}
	}

	public String getHeader() {
		return (header);
	}

	public HistoryEntry readRecord() throws IOException {
		LinkedList bears = new LinkedList();
		String line = null;
		long markLast = 0;

		// Runs only when no header line is buffered; indented lines found here belong to no record
		// and are skipped, and end of input yields null.
		while (lines.isEmpty()) {
			line = source.readLine();
			long mark = source.getLineStart();

			if (line != null) {
				markLast = mark;

				if (!line.startsWith("\t")) {
					this.offset = markLast;
					lines.add(line);
					break;
				}
			} else {
				return null;
			}
		}

		// Further header lines follow until the first tab indented body line
		while (null != (line = source.readLine())) {
			if (line.startsWith("\t")) {
				// The first indented line ends the header and starts the body, minus its tab.
				bears.add(line.substring(1));
				break;
			}

			lines.add(line);
		}

		HistoryEntry record;

		try {
			// A parse exception is handled like a null result.
			record = HistoryEntry.parse(this.lines);
		} catch (Exception e) {
			record = null;
		}

		lines.clear();

		if (record == null) {
			// lines is already cleared, so the retry skips this record's remaining body lines up
			// to the next unindented line.
			return readRecord();
		}

		record.offset = this.offset;

		while (true) {
			line = source.readLine();
			markLast = source.getLineStart();

			// Ends as the start of the line that stops the body, so offset to endOffset spans the
			// whole record.
			record.endOffset = markLast;

			if (line == null) {
				break;
			}

			// An unindented line is the next record's first header line; buffering it with its
			// offset lets the next call skip the search loop. Example: after header lines A, B and
			// body lines tab-x, tab-y, line C is buffered and the body is x and y joined by '\n'.
			if (!line.startsWith("\t")) {
				this.offset = markLast;
				lines.add(line);
				break;
			}

			bears.add(line.substring(1));
		}

		String str[] = (String[]) bears.toArray(new String[0]);

		record.setBody(RuntimeFlags.join(str, '\n'));

		return record;
	}

	public void close() {
		source.close();
	}
}
