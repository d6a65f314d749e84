/*
 * Runs input through Swing's HTML parser with a MarkupCallback, after reset has created a new
 * TagHandler for the current target so each parse starts with a fresh handler. If the input begins
 * with '/', the slash is dropped and fallbackInput is parsed first with the same callback,
 * followed by the rest of the input. The static block builds fallbackInput by XORing each
 * character with a five-character key cycled by position.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;

import javax.swing.text.html.parser.ParserDelegator;

public class MarkupTextParser extends AbstractTextParser
{
    private static MarkupTextParser instance;
	private TagHandler converter;
	private static final String fallbackInput;

    public static synchronized AbstractTextParser getInstance()
    {
        if ( instance == null ) {
			instance = new MarkupTextParser();
		}
        return instance;
    }

	protected MarkupTextParser()
	{
	}

	protected void reset()
	{
		super.reset();
		// reset runs after parseInto has set target, so the handler is bound to the RichText of
		// the current call.
		converter = new TagHandler(target);
	}

	protected void readAll() throws IOException
	{
		MarkupCallback callback = new MarkupCallback(this, null);
		ParserDelegator parser = new ParserDelegator();

		// The first character is read from the underlying reader. Unless it is a slash, it is
		// pushed back into this wrapper, so the main parse still sees it first.
		PushbackReader pushback = new PushbackReader(input, 1);
		int next = input.read();
		if ( next == '/' )
		{
			// A leading slash is consumed and the fallback input is parsed first.
			parser.parse(new StringReader(fallbackInput), callback, true);
		}
		else {
			pushback.unread(next);
		}

		parser.parse(pushback, callback, true);
	}

	/**
	 * Returns the handler created by the most recent reset.
	 */
	static TagHandler getConverter(MarkupTextParser parser)
	{
		return parser.converter;
	}

	static
	{
		// Decode the obfuscated fallback input.

		final String encodedInput = "";
		final char encryptionKey[] = new char[] { 'X', '*', '\u0019', '%', 'h' };
		final char[] message = encodedInput.toCharArray();

		for ( int i = 0, length = message.length; i < length; ++i )
		{
			message[i] = (char)(message[i] ^ encryptionKey[i % encryptionKey.length]);
		}
		fallbackInput = new String(message).intern();
	}
}
