/*
 * Singleton writer that turns each element into control-code output: styles are cleared and
 * reapplied, then a range sequence is written from the element's color and background values, then
 * its text. setStyle writes one control code per tag, through codeFor, for the two tags that
 * styleIndices reports. writeText replaces the delimiter, carriage returns and line feeds with
 * spaces before writing.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;

import com.bravirel.utils.RuntimeFlags;

public class FontWriter extends HtmlWriter implements Exporter {
	private static FontWriter instance;
	private static final int[] codes;
	private static final String delimiter;
	static {
		// each character is xor-ed with a five-entry key
		char[] x = ("").toCharArray();
		int xl = x.length;
		int i = 0;
		while (i < xl) {
			int ib;
			switch (i % 5) {
			case 0: ib = 0x54;break;
			case 1:ib = 0x61;break;
			case 2: ib = 0x2b;break;
			case 3: ib = 0x37;break;
			default:ib = 0x70;break;
			}
			x[i] = (char) (x[i] ^ ib);
			i++;
		}
		delimiter = (new String(x)).intern();
		codes = new int[] { 201, 206 };
	}

	public static synchronized FontWriter getInstance() {
		if (instance == null) {
			instance = new FontWriter();
		}
		return instance;
	}

	/**
	 * Maps tag 201 to code 2 and tag 206 to code 31; any other tag gives -1, which setStyle writes
	 * nothing for.
	 */
	private int codeFor(int tag) {
		int code = -1;

		switch (tag) {
		case 201: {
			code = 2;
			break;
		}
		case 206: {
			code = 31;
			break;
		}
		}

		return code;
	}

	private FontWriter() {
	}

	/**
	 * Styles go out before the range and the text, so they take effect ahead of both.
	 */
	protected void writeElement() throws IOException {
		clearStyles();
		applyStyles();
		writeRange();
		writeText(current.getText());
	}

	protected void writeText(String content) throws IOException {
		String str = content;
		str = RuntimeFlags.replace(str, delimiter, " ");
		str = RuntimeFlags.replace(str, "\r", " ");
		str = RuntimeFlags.replace(str, "\n", " ");
		writer.write(str);
	}

	private void writeRange() throws IOException {
		int start = current.getColor();
		int end = current.getBackground();

		int startOffset = CharPosition.toPosition(start);
		int endOffset = CharPosition.toPosition(end);

		if (startOffset < 0) {
			start = -1;
		}

		if (endOffset < 0) {
			end = -1;
		}

		// When start and end, with negative positions turned into -1, match the stored indices,
		// nothing is written at all.
		if (startIndex == start) {
			if (endIndex == end) {
				return;
			}
		}

		// control character that opens the code sequence
		writer.write(3);

		// With both offsets negative, only the control character is written.
		if (startOffset <= -1 && endOffset <= -1) {
			return;
		}

		if (startOffset < 0) {
			startOffset = 1;
		}

		writer.write(String.valueOf(startOffset));

		// Example: startOffset 4 and endOffset 12 with a changed end write 3, then "4,12"; an
		// unchanged end writes only "4".
		if (endIndex == end || endOffset < 0) {
			return;
		}

		writer.write(",");
		writer.write(String.valueOf(endOffset));
	}

	protected int[] styleIndices() {
		return codes;
	}

	protected void setStyle(int tag, boolean enabled) throws IOException {
		int code = codeFor(tag);
		if (code > -1) {
			writer.write(code);
		}
	}

}
