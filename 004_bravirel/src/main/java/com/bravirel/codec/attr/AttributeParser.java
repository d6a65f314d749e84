/*
 * Parses a MIME-style value such as a/b;c="d" into a ParameterList. It reads a type token, a slash
 * and a subtype token, then any number of ;name=value pairs whose values are bare tokens or quoted
 * strings. Every helper shares the one PushbackReader set by parse. Each helper unreads the
 * character that ended its item, so the next step can inspect it. Any malformed input raises
 * IOException.
 */
package com.bravirel.codec.attr;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;

/**
 * 解析参数表
 * 
 */
class AttributeParser {
    private static final String messages[] = { "", "", "", "", "" };

	private PushbackReader reader;

	private static boolean isAscii(char c) {
		return c < 128;
	}

	/**
	 * These are the characters the parser splits on: quote, slash, semicolon and equals. They can
	 * never appear inside a bare token.
	 */
	private static boolean isSeparator(char c) {
		switch (c) {
		case 34:
		case 47:
		case 59:
		case 61:
			return true;
		}
		return false;
	}

	private static boolean isToken(char c) {
		return (c > ' ') && (c < 127) && (!isSeparator(c));
	}

	ParameterList parse(String value) throws IOException {
		int c;
		reader = new PushbackReader(new StringReader(value));
		String mime = readToken();
		if ((char) reader.read() != '/') {
			throw new IOException(messages[1]);
		}
		String subMime = readToken();
		ParameterList list = new ParameterList(mime, subMime);
		// 读到末尾时 read() 返回的 -1 转成 char 后为 0xFFFF
		while ((c = (char) reader.read()) != 65535) {
			if (((char) c) != ';') {
				throw new IOException(messages[2]);
			}
			// Spaces are skipped only after a semicolon, before the parameter name.
			skipSpaces();
			String attr = readToken();
			if ((char) reader.read() != '=') {
				throw new IOException(messages[3]);
			}
			String val = readValue();
			list.addParameter(attr, val);
		}
		return list;
	}

	private String readQuoted() throws IOException {
		StringBuffer buffer = new StringBuffer();
		boolean quoted = false;
		boolean escaped = false;
		// The opening quote is consumed here, after readValue has only peeked at it.
		char c = (char) reader.read();
		quoted = c == '"';
		if (!quoted)
			throw new IOException(messages[0]);
		do {
			c = (char) reader.read();
			// An end of input reads as 0xFFFF, which fails the ASCII check, so an unterminated
			// quote throws instead of looping.
			if (isAscii(c)) {
				if (c == '\\') {
					// A lone backslash is dropped and escapes the next character. A doubled
					// backslash appends one backslash, and an escaped quote is kept.
					if (!escaped) {
						escaped = true;
						continue;
					}
				} else if (c == '\"') {
					if (!escaped) {
						return buffer.toString();
					}
				}
				escaped = false;
				buffer.append(c);
			} else {
				throw new IOException(messages[0]);
			}
		} while (true);
	}

	private void skipSpaces() throws IOException {
		char c;
		while ((c = (char) reader.read()) == ' ') {
			;
		}
		// Pushes back the first non-space so readToken sees it.
		reader.unread(c);
	}

	private String readToken() throws IOException {
		StringBuffer buffer = new StringBuffer();
		char c = (char) reader.read();
		if (!isToken(c)) {
			throw new IOException(messages[4]);
		}
		buffer.append(c);
		while (isToken(c = (char) reader.read())) {
			buffer.append(c);
		}
		// The terminator is returned to the stream so parse can check it against '/', '=' or ';'.
		reader.unread(c);
		return buffer.toString();
	}

	private String readValue() throws IOException {
		char c = (char) reader.read();
		// Peeks one character to choose between the quoted and bare forms.
		reader.unread(c);
		if (c == '"') {
			return readQuoted();
		}
		return readToken();
	}

}
