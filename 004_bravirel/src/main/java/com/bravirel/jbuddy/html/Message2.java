/*
 * Reads a text stream of brace-delimited groups, backslash control sequences and plain characters,
 * one character at a time, and reports what it finds to per-group visitors. Braces push and pop a
 * ParseState, so each group works on a clone of its parent's state. Backslash sequences become
 * control words, numeric parameters or special symbols. Other characters gather in a text buffer,
 * which is handed to the current visitor when the next control sequence or group boundary arrives.
 * reset must run before readAll because it creates the reader, and every caller of getInstance
 * shares this one parser and its fields.
 */
package com.bravirel.jbuddy.html;

import java.io.EOFException;
import java.io.IOException;
import java.io.PushbackReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

@SuppressWarnings("unchecked")
public class Message2 extends AbstractTextParser {
	
	private static final boolean ENABLED = false;

	/**
	 * A one-character pushback is enough because only the single character after a control word is
	 * ever returned to the stream.
	 */
	protected PushbackReader reader;

	protected String encoding;

	protected StringBuffer text = new StringBuffer();

	protected DefaultVisitor defaultVisitor = new DefaultVisitor(this);

	protected Map entities = new HashMap();

	protected Map tags = new HashMap();

	protected int counter = 0;

	/**
	 * Number of currently open groups; some control words act only at depth 1 or 2.
	 */
	protected int stackDepth;

	/**
	 * Number of following units (characters or control words) to drop; cleared at every brace.
	 */
	protected int skipCount;

	protected ParseState state;

	protected Stack stack = new Stack();

	/**
	 * Holds the previous token's type while the current one is processed, since readAll updates it
	 * only at the end of each iteration.
	 */
	protected int tokenType;

	/**
	 * While true, plain text and hex-coded bytes are dropped.
	 */
	protected boolean pendingEnd;

	private char current;

	private static Message2 instance;

	private Message2() {
	}

	public static synchronized Message2 getInstance() {
		if (instance == null) {
			instance = new Message2();
		}
		return instance;
	}

	@Override
	protected void reset() {
		super.reset();
		reader = new PushbackReader(input, 1);
		text.setLength(0);
		encoding = strings[2];

		stackDepth = 0;
		skipCount = 0;

		entities.clear();
		tags.clear();
		counter = 0;

		state = null;
		stack.clear();

		tokenType = TOKEN_NONE;
		pendingEnd = false;
	}

	/**
	 * reader.read() returns -1 at end of stream, which becomes 65535 once cast to char; remaining
	 * text is flushed before the loop exits.
	 */
	protected void readAll() throws IOException {
		do {
			current = (char) reader.read();
			if (current == 65535) {
				flushText();
				break;
			}
			int tokenType = TOKEN_NONE;
			if (current == '\\') {
				tokenType = readWordOrSpecial();
			} else if ((current == '{') || (current == '}')) {
				switch (current) {
					case '{':
						tokenType = TOKEN_GROUP_START;
						pushState();
						break;
					case '}':
						tokenType = TOKEN_GROUP_END;
						popState();
						break;
				}
			} else {
				tokenType = TOKEN_TEXT;
				if (!pendingEnd) {
					readValue();
				}
			}
			this.tokenType = tokenType;
		} while (true);
	}

	/**
	 * The buffer is emptied even when there is no visitor, so that text is discarded.
	 */
	protected void flushText() throws IOException {
		if (text.length() > 0) {
			String value = text.toString();
			text.setLength(0);

			AttributeVisitor visitor = this.state.visitor;
			if (visitor == null) {
				return;
			}

			visitor.onEnd(value);
		}
	}

	private int readWordOrSpecial() throws IOException {
		// Flushing first delivers any preceding text before the control sequence is handled.
		flushText();
		current = (char) reader.read();
		if (current == 65535) {
			throw new EOFException(strings[1]);
		}
		boolean letter = Character.isLetter(current);
		if (letter) {
			readWord();
			return TOKEN_CONTROL_WORD;
		} else {
			return readSpecial();
		}
	}

	private void readWord() throws IOException {
		pendingEnd = false;

		StringBuffer word = new StringBuffer(32);
		// Word letters are capped at 32; a 33rd letter throws.
		while (Character.isLetter(current)) {
			if (word.length() == 32) {
				throw new IOException(strings[5]);
			}

			word.append(current);
			current = (char) reader.read();
		}

		String value = word.toString();

		// For example, "\fs24 " gives word "fs" and parameter 24 and consumes the space, while
		// "\li-5x" gives -5 and pushes 'x' back. A lone "-" fails parseInt and becomes an
		// IOException.
		if (current == '-' || Character.isDigit(current)) {
			// control word followed by a numeric parameter
			word.setLength(0);
			word.append(current);
			current = (char) reader.read();
			while (Character.isDigit(current)) {
				word.append(current);
				current = (char) reader.read();
			}

			if (current != ' ') {
				reader.unread(current);
			}

			// While skipping, a whole control word counts as one skipped unit.
			if (skipCount > 0) {
				--skipCount;
				return;
			}

			try {
				int param = Integer.parseInt(word.toString());

				if (value.equals("")) {
					// character given by its code, followed by replacement characters to skip
					text.append((char) param);
					skipCount = this.state.value;
					return;
				} else if (value.equals(strings[7])) {
					// Negative parameters leave the stored value unchanged.
					if (param >= 0) {
						this.state.value = param;
					}
					return;
				} else if (value.equals(strings[8]) && this.stackDepth == 1) {
					// Stored in the parser and the current state, so groups opened later inherit
					// it through cloning.
					this.encoding = TypeNames.encodingFor(param);
					this.state.encoding = encoding;
					return;
				}

				flushText();

				AttributeVisitor visitor = this.state.visitor;
				if (visitor == null)
					return;

				// If the visitor does not handle the word and the previous token was "\*", the
				// rest of the group's text is skipped.
				if (!visitor.onTokenValue(value, param) && tokenType == TOKEN_IGNORABLE) {
					pendingEnd = true;
				}
			} catch (NumberFormatException e) {
				throw new IOException(strings[4]);
			}
			return;
		}

		if (current != ' ') {
			reader.unread(current);
		}

		if (skipCount > 0) {
			--skipCount;
			return;
		}

		flushText();

		// At depth 2 these words replace this group's visitor; nested groups inherit it, and it is
		// dropped when the group closes.
		if (value.equals(strings[3]) && this.stackDepth == 2) {
			this.state.visitor = new MaskVisitor(this);
			return;
		}

		if (value.equals(strings[6]) && this.stackDepth == 2) {
			this.state.visitor = new ExpiryVisitor(this);
			return;
		}

		AttributeVisitor visitor = this.state.visitor;
		if (visitor == null){
			return;
		}

		// an unhandled word after an ignorable marker starts content to skip
		if (!visitor.onToken(value) && tokenType == TOKEN_IGNORABLE) {
			pendingEnd = true;
		}
	}

	private int readSpecial() throws IOException {
		if (current == '*') {
			pendingEnd = false;
			return TOKEN_IGNORABLE;
		}

		if (current == '\'') {
			// two hex digits giving a byte in the current encoding
			char value[] = new char[2];
			// For example, "\'e9" parses to 0xE9, which is stored as byte -23 and decoded with the
			// state's encoding. Invalid hex digits are ignored.
			reader.read(value);

			// The two digits are still consumed while text is skipped.
			if (pendingEnd)
				return TOKEN_TEXT;

			try {
				byte b = (byte) Integer.parseInt(new String(value), 16);
				text.append(new String(new byte[]{b}, this.state.encoding));
			} catch (NumberFormatException e) {
			}
			return TOKEN_TEXT;
		}

		// Any other symbol, such as an escaped brace, goes to the visitor's onChar.
		AttributeVisitor visitor = this.state.visitor;
		if (visitor == null) {
			return TOKEN_CONTROL_SYMBOL;
		}

		visitor.onChar(current);
		return TOKEN_CONTROL_SYMBOL;
	}

	private void pushState() throws IOException {
		pendingEnd = false;
		flushText();
		skipCount = 0;
		// The first group makes the root state with the default visitor. Later groups push the
		// current state and continue on a clone, so changes made inside a group do not leak out.
		if (state == null) {
			state = new ParseState(this);
			state.visitor = defaultVisitor;
		} else {
			state.init();
			stack.push(state);
			state = (ParseState) state.clone();
		}

		++stackDepth;
	}

	private void popState() throws IOException {
		pendingEnd = false;
		flushText();

		// A closing brace with no open group is an error.
		if (stackDepth == 0)
			throw new IOException(strings[0]);

		skipCount = 0;

		// The root state is never pushed, so closing the outermost group leaves state null.
		state = !stack.isEmpty() ? (ParseState) stack.pop() : null;
		if (state != null)
			state.close();

		--stackDepth;
	}

	private void readValue() throws IOException {
		if (this.skipCount > 0) {
			--this.skipCount;
			return;
		}

		// Raw line breaks are not part of the text.
		if (current == '\r' || current == '\n')
			return;

		// A character above 127 is kept as is under the default encoding when it is at most 255.
		// Otherwise, if it encodes to one byte in the state's encoding, that byte's unsigned value
		// (0–255) is stored as the character.
		if (current > 127) {
			if (this.state.encoding.equals(strings[2]) && current <= 255) {
				text.append(current);
			} else {
				byte[] chars = new String(new char[]{current}).
					getBytes(this.state.encoding);
				if (chars.length == 1){
					text.append((char) (chars[0] & 255));
				}else {
					text.append(current);
				}
			}
		} else {
			text.append(current);
		}
	}

	/**
	 * Token codes; among these only TOKEN_IGNORABLE is ever compared.
	 */
	private static final int TOKEN_NONE		   = 0;
	private static final int TOKEN_GROUP_START	= 1;
	private static final int TOKEN_CONTROL_WORD	= 2;
	private static final int TOKEN_CONTROL_SYMBOL = 3;
	private static final int TOKEN_IGNORABLE	  = 4;
	private static final int TOKEN_TEXT		   = 5;
	private static final int TOKEN_GROUP_END	  = 6;


	private static final String[] strings = {
		decode(""),		decode(""),		decode(""),
		decode(""),		decode(""),		decode(""),
		decode(""),		decode(""),		decode("")
	};


	/**
	 * Each character is XORed with a seed that cycles every five positions: four fixed letters,
	 * then '!'. Applying it twice returns the input, and the result is interned.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int seed = '!';
			switch(index % 5){
				case 0:
					seed = 'g';
					break;
				case 1:
					seed = 'N';
					break;
				case 2:
					seed = '}';
					break;
				case 3:
					seed = 'G';
					break;
			}

			chars[index] = (char)(chars[index] ^ seed);
			index++;
		}

		return new String(chars).intern();
	}
}
