/*
 * Buffers the whole input, swapping spaces, tabs, carriage returns and line feeds outside angle
 * brackets for entries of a literal table, and a leading slash for the first entry. The buffer is
 * then parsed as HTML through an HtmlFormatCallback. Per-parse state, made up of tag start and
 * end, a counter and a stack, lives on the singleton and is reached through static accessors that
 * take the parser. Reset clears this state before each parse.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.text.html.parser.ParserDelegator;

/**
    * Reads markup from the input, replacing whitespace outside of tags, and
    * parses the result as HTML.
    */
public class HtmlParser2 extends AbstractTextParser {
	private static HtmlParser2 instance = null;

	private int tagStart;
	private int tagEnd;
	private int count;
	private LinkedList stack = new LinkedList();

	private static final String[] literals = {"", "", "", "", ""};

	public static synchronized HtmlParser2 getInstance() {
		if (instance == null) {
			instance = new HtmlParser2();
		}
		return instance;
	}

	private HtmlParser2() {
	}

	protected void reset() {
		super.reset();
		// -1 means no tag position has been recorded yet.
		tagStart = -1;
		tagEnd = -1;
		count = 0;
		stack.clear();
	}

	protected void readAll() throws IOException {
		StringBuffer sb = new StringBuffer();
		char ch;
		boolean done = false;
		boolean inTag = false;
		while (!done) {
			// read() returns -1 at end of input, which becomes 65535 when cast to char and ends
			// the loop; a real U+FFFF character in the input would end it too.
			ch = (char) input.read();
			switch (ch) {
			// inTag only follows the last bracket seen, so whitespace between a < and the next >
			// is copied unchanged.
			case '<':
				inTag = true;
				sb.append(ch);
				break;
			case '>':
				inTag = false;
				sb.append(ch);
				break;
			case ' ':
				if (!inTag) {
					sb.append(literals[3]);
				} else {
					sb.append(ch);
				}
				break;
			case '\r':
				if (!inTag) {
					sb.append(literals[2]);
				} else {
					sb.append(ch);
				}
				break;
			case '\n':
				if (!inTag) {
					sb.append(literals[4]);
				} else {
					sb.append(ch);
				}
				break;
			case '\t':
				if (!inTag) {
					sb.append(literals[1]);
				} else {
					sb.append(ch);
				}
				break;
			case '/':
				// a slash at the very beginning is replaced
				if (sb.length() == 0) {
					sb.append(literals[0]);
				} else {
					sb.append(ch);
				}
				break;
			case 65535:
				// end of input
				done = true;
				break;
			default:
				sb.append(ch);
				break;
			}
		}
		ParserDelegator parser = new ParserDelegator();
		try {
			parser.parse(new StringReader(sb.toString()), new HtmlFormatCallback(this),
					true);
		} catch (IOException ie) {
			throw ie;
		}
	}

	static int setTagEnd(HtmlParser2 parser, int tagEnd) {
		parser.tagEnd = tagEnd;
		return tagEnd;
	}

	static int getCount(HtmlParser2 parser) {
		return parser.count;
	}

	/**
	 * Returns the count before incrementing: with count 3 it returns 3 and leaves 4.
	 */
	static int incrementCount(HtmlParser2 parser) {
		return parser.count++;
	}

	static int setTagStart(HtmlParser2 parser, int tagStart) {
		parser.tagStart = tagStart;
		return tagStart;
	}

	static int getTagStart(HtmlParser2 parser) {
		return parser.tagStart;
	}

	static LinkedList getStack(HtmlParser2 parser) {
		return parser.stack;
	}

	static int getTagEnd(HtmlParser2 parser) {
		return parser.tagEnd;
	}

	/**
	 * Returns the count after adding: 4 plus 2 returns 6 and leaves 6.
	 */
	static int addCount(HtmlParser2 parser, int amount) {
		return parser.count += amount;
	}
}
