/*
 * Converts text containing ESC [ ... m sequences into calls on target: plain characters collect in
 * textBuffer and are flushed before each escape and at end of input, while each sequence body
 * collects in codeBuffer and is applied as a bold, italic, underline or colour change. Both
 * buffers belong to the one shared instance.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.PushbackReader;

public class AnsiReader extends AbstractTextParser {
	private StringBuffer codeBuffer;
	private StringBuffer textBuffer;
	private static AnsiReader instance;

	public synchronized static AnsiReader getInstance() {
		if (instance == null) {
			instance = new AnsiReader();
		}

		return instance;
	}

	private AnsiReader() {
		codeBuffer = new StringBuffer();
		textBuffer = new StringBuffer();
	}

	@Override
	protected void readAll() throws IOException {
		// A one-character pushback lets readEscape return a non-'[' character to the stream.
		input = new PushbackReader(input, 1);
		readText();
		flushText();
	}

	private void flushText() {
		if (textBuffer.length() != 0) {
			target.appendText(textBuffer.toString());
			textBuffer.setLength(0);
		}
	}

	private void applyCode(String code) {
		// An empty code maps to -1, so no case matches and nothing changes.
		switch (code.length() == 0 ? -1 : code.charAt(0)) {
		case 'x':
			// 'x' followed by a style digit switches that style off
			if (code.length() == 2) {
				switch (code.charAt(1)) {
				case '1':
					target.setBold(false);
					break;

				case '2':
					target.setItalic(false);
					break;

				case '4':
					target.setUnderline(false);
					break;
				}
			}
			break;

		case '1':
			target.setBold(true);
			break;

		case '2':
			target.setItalic(true);
			break;

		case '3':
			// For example "32" gives digit 2 for AnsiColors.toColor; a non-digit second character
			// yields -1 and is ignored.
			if (code.length() == 2) {
				int color = Character.digit(code.charAt(1), 10);

				if (color > -1) {
					target.setFontColor(AnsiColors.toColor(color));
				}
			}
			break;

		case '4':
			target.setUnderline(true);
			break;

		case '#':
			if (code.length() == 7) {
				try {
					// Six hex digits, e.g. "#ff0000", parse to 0xFF0000.
					int red = Integer.parseInt(code.substring(1, 7), 16);
					target.setFontColor(red);
				} catch (NumberFormatException e) {
					// malformed colour codes are ignored
				}
			}
			break;
		}
	}

	private void readText() throws IOException {
		char c;

		while (true) {
			// read() returns -1 at end of input, which the cast turns into 0xffff.
			c = (char) input.read();

			switch (c) {
			case 0x1b:
				flushText();
				readEscape();
				break;

			case 0xffff:
				return;

			default:
				textBuffer.append(c);
			}
		}
	}

	private void readEscape() throws IOException {
		char c;

		c = (char) input.read();
		// The ESC itself is dropped; the following character is pushed back and read again as
		// text.
		if (c != '[') {
			((PushbackReader) input).unread(c);
			return;
		}

		codeBuffer.setLength(0);

		while (true) {
			c = (char) input.read();

			switch (c) {
			case 'm':
				applyCode(codeBuffer.toString());
				return;

			case 0xffff:
				// An unterminated sequence at end of input is discarded without applying it.
				return;

			default:
				codeBuffer.append(c);
				break;
			}
		}
	}
}
