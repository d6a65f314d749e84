/*
 * Parses HTML from the input with Swing's ParserDelegator, sending callbacks to a
 * TagEventForwarder built on this parser. If the first character is a slash, it is dropped and the
 * fixed literal is parsed first; otherwise the character is pushed back so the main parse still
 * sees it. A shared singleton holds a TagHandler that reset rebuilds around the current target.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;

import javax.swing.text.html.parser.ParserDelegator;

/**
    * Parses HTML read from the input; a leading slash is not passed on and a
    * fixed fragment is parsed in its place.
    */
public class BodyParser extends AbstractTextParser {

	private static BodyParser instance = null;

	private TagHandler tagHandler;

	private static final String literal = "";

	public static synchronized AbstractTextParser getInstance() {
		if (instance == null) {
			instance = new BodyParser();
		}
		return instance;
	}

	protected BodyParser() {
	}

	protected void reset() {
		super.reset();
		tagHandler = new TagHandler(target);
	}

	protected void readAll() throws IOException {
		TagEventForwarder forwarder = new TagEventForwarder(this, null);
		ParserDelegator parser = new ParserDelegator();
		// The input is wrapped before the first read so that the peeked character can be unread
		// into the same stream the parser consumes.
		PushbackReader pushback = new PushbackReader(input, 1);
		int firstChar = input.read();
		if (firstChar == 47) { //if firstChar is /
			StringReader literalReader = new StringReader(literal);
			try {
				parser.parse(literalReader, forwarder, true);
			} catch (IOException ie) {
				throw ie;
			}
		} else {
			try {
				pushback.unread(firstChar);
			} catch (IOException ie) {
				throw ie;
			}
		}
		parser.parse(pushback, forwarder, true);
	}

	static TagHandler getTagHandler(BodyParser parser) {
		return parser.tagHandler;
	}

}
