package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.PushbackReader;

public class StreamParser extends AbstractTextParser {

	private static StreamParser instance;

	private PushbackReader reader;

	private StringBuffer buffer = new StringBuffer();

	public static synchronized StreamParser getInstance() {
		return instance == null ? (instance = new StreamParser())
				: instance;
	}

	protected StreamParser() {
	}

	protected void reset() {
		input = reader = new PushbackReader(input, 2);
		buffer.setLength(0);
	}

	// Splits the input into text runs, applying bold, underline and colour control codes.
	protected void readAll() throws IOException {
		char next = 0;
		boolean bold = false;
		boolean underline = false;
		int foreground = -1;
		int background = -1;

		while (next == 0) {
			char ch = (char) reader.read();
			switch (ch) {
			case '\u0002':
				flushBuffer();
				target.setBold(bold = !bold);
				break;
			case '\u001f':
				flushBuffer();
				target.setUnderline(underline = !underline);
				break;
			case '\u0003':
				flushBuffer();
				foreground = -1;
				background = -1;
				int value = readNumber();
				if (value > -1) {
					foreground = CharPosition.toColor(value);
					char separator = (char) reader.read();
					if (separator == ',') {
						int second = readNumber();
						if (second > -1) {
							background = CharPosition.toColor(second);
						}
					} else {
						reader.unread(separator);
					}
				}

				target.setFontColor(foreground);
				target.setBackgroundColor(background);
				break;
			case '\u0012':
				flushBuffer();
				value = foreground;
				foreground = background;
				background = value;
				target.setFontColor(foreground);
				target.setBackgroundColor(background);
				break;
			case '\uffff':
				next = 1;
				break;
			default:
				buffer.append(ch);
			}
		}

		flushBuffer();
	}

	private void flushBuffer() {
		if (buffer.length() != 0) {
			target.appendText(buffer.toString());
			buffer.setLength(0);
		}

	}

	private int readNumber() throws IOException {
		int value = -1;
		char ch = (char) reader.read();
		int digit = Character.digit(ch, 10);
		if (digit > -1) {
			value = digit;
			ch = (char) reader.read();
			digit = Character.digit(ch, 10);
			if (digit > -1) {
				value = value * 10 + digit;
			} else {
				reader.unread(ch);
			}
		} else {
			reader.unread(ch);
		}

		return value;
	}
}
