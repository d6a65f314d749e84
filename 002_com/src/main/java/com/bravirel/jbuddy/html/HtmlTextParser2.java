/*
 * Keeps a single shared parser that rewrites its input and then passes it to Swing's HTML parser
 * together with an HtmlStyleCallback built on this instance. readAll replaces each whitespace
 * character outside tags, and a slash at the very start of the input, with an entry from
 * markupTokens. The static block builds those entries by XORing each character with a
 * five-character key cycled by position. The tag positions, depth and tag stack hold per-parse
 * state that reset clears, and static accessors that take the parser as an argument expose this
 * state inside the package.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.text.html.parser.ParserDelegator;

public class HtmlTextParser2 extends AbstractTextParser
{
    /**
     * Created lazily by getInstance. The constructor is private, so this is the only instance the
     * class hands out.
     */
    private static HtmlTextParser2 instance;
	private int tagStart;
    private int tagEnd;
	private int depth;
	private int backgroundColor = -1;
    private LinkedList tagStack = new LinkedList();
	private static final String[] markupTokens;

    public static synchronized HtmlTextParser2 getInstance()
    {
        if ( instance == null ) {
			instance = new HtmlTextParser2();
		}
        return instance;
    }

	private HtmlTextParser2()
	{
	}

	protected void reset()
	{
		super.reset();
		// -1 means no tag position has been recorded yet for this parse.
		tagStart = tagEnd = -1;
		depth = 0;
		tagStack.clear();
	}

	static
	{
		// Decode the obfuscated markup tokens.

		final String[] encodedTokens = new String[] { "", "", "", "", "" };
		final char encryptionKey[] = new char[] { 'Q', '3', 'P', '(', 'J' };
		markupTokens = new String[encodedTokens.length];

		for ( int n = 0; n < encodedTokens.length; ++n )
		{
			final char[] token = encodedTokens[n].toCharArray();
			for ( int i = 0, length = token.length; i < length; ++i )
			{
				// The key index wraps with i % 5, so the sixth character is XORed with the first
				// key character again.
				token[i] = (char)(token[i] ^ encryptionKey[i % encryptionKey.length]);
			}
			markupTokens[n] = new String(token).intern();
		}
	}
	
    /*
     * Whitespace outside of tags and a leading '/' are replaced by
     * markup tokens before the text is handed to the HTML parser.
     */
	protected void readAll() throws IOException
	{
        StringBuffer sb = new StringBuffer();
        boolean inTag = false;
        for ( boolean done = false; !done; )
        {
            char c = (char)input.read();
			switch (c)
			{
				case '/' :
					// sb is empty only before anything has been appended, so only a leading slash
					// is replaced. For "/me" the output is the token followed by "me", and later
					// slashes pass through.
					if (sb.length() == 0) {
						sb.append(markupTokens[1]);
						continue;
					}
					break;
				case '\t' :
                    // inTag is true between '<' and '>'. Whitespace inside a tag is kept as it is,
                    // and only whitespace in text is replaced.
                    if ( !inTag ) {
                        sb.append(markupTokens[3]);
                        continue;
                    }
					break;
				case '\n' :
                    if ( !inTag ) {
                        sb.append(markupTokens[2]);
                        continue;
                    }
 					break;
				case '\r' :
                    if ( !inTag ) {
                        sb.append(markupTokens[4]);
                        continue;
                    }
					break;
				case ' ' :
                    if ( !inTag ) {
                        sb.append(markupTokens[0]);
                        continue;
                    }
					break;
				// After breaking out of the switch, the angle brackets are still appended by the
				// shared append below.
				case '<' :
					inTag = true;
 					break;
				case '>' :
					inTag = false;
					break;
				case '\uffff' :
					done = true;
					// continue skips the append, so the end marker never reaches the buffer.
					continue;
			}
			sb.append(c);
        }

        // The final true tells ParserDelegator to ignore charset directives in the markup.
        new ParserDelegator().parse(
                    new StringReader(sb.toString()), 
                    new HtmlStyleCallback(this), true);
	}

	/**
	 * The setters and addDepth return the value they store, while nextDepth returns the depth
	 * before the increment. With depth 2, nextDepth returns 2 and leaves 3.
	 */
	static int setTagStart(HtmlTextParser2 parser, int newTagStart)
	{
		return parser.tagStart = newTagStart;
	}

	static int getDepth(HtmlTextParser2 parser) {
		return parser.depth;
	}

	static int nextDepth(HtmlTextParser2 parser) {
		return parser.depth++;
	}

	static int setTagEnd(HtmlTextParser2 parser, int newTagEnd)
	{
		return parser.tagEnd = newTagEnd;
	}

    static int getTagEnd(HtmlTextParser2 parser) {
        return parser.tagEnd;
    }

	static int addDepth(HtmlTextParser2 parser, int delta) {
		return parser.depth += delta;
	}

	static int setBackgroundColor(HtmlTextParser2 parser, int color) {
		return parser.backgroundColor = color;
	}

	static int getBackgroundColor(HtmlTextParser2 parser) {
		return parser.backgroundColor;
	}

	/**
	 * Returns the parser's own list, so changes made through it last until the next reset clears
	 * it.
	 */
	static LinkedList getTagStack(HtmlTextParser2 parser) {
		return parser.tagStack;
	}

	static int getTagStart(HtmlTextParser2 parser) {
		return parser.tagStart;
	}


}
