/*
 * Reads HTML from the inherited input one character at a time and builds a copy in which some
 * characters are replaced before Swing's ParserDelegator parses it. Outside tags, spaces, tabs and
 * line breaks become decoded replacement strings, and a leading '/' gets its own replacement.
 * Inside tags, characters are copied unchanged. Parsing events go to an HtmlParserCallback bound
 * to this single shared instance, and the elements list collected for it is reached through
 * elementsOf.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.text.html.parser.ParserDelegator;

public class HtmlTextParser extends AbstractTextParser {
    private static HtmlTextParser instance;

    private LinkedList elements = new LinkedList();

    /**
     * The four decoded strings replace a leading slash, a tab, a space and a line break, in that
     * order of index.
     */
    private static final String[] literals = {decode(""), decode(""),
            decode(""), decode("")
    };

    /** XORs each character with a repeating five-value key. */
    private static String decode(String encoded) {
        // Each character is XORed with a key chosen by its index mod 5; for example, index 3 uses
        // key 30.
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * The instance is created lazily under the class lock; while guard is nonzero and no instance
     * exists yet, null is returned.
     */
    public static synchronized HtmlTextParser getInstance() {
        if (HtmlWriter.guard == 0 && instance == null) instance = new HtmlTextParser();

        return instance;
    }

    private HtmlTextParser() {
    }

    protected void reset() {
        super.reset();
        // The list is cleared as well as the base state, so parsed elements from one run do not
        // carry into the next.
        elements.clear();
    }

    protected void readAll() throws IOException {
        StringBuffer source = new StringBuffer();
        boolean gotTagEnd = false;

        boolean finished = false;
        do {
            char c = (char) input.read();
            if (HtmlWriter.guard != 0) return;

            // Characters outside tags are substituted before parsing
            if (HtmlWriter.guard == 0) {
                switch (c) {
                    case '\uffff':
                        // end of stream
                        finished = true;
                        if (HtmlWriter.guard == 0) continue;

                    case '<':
                        // gotTagEnd is true between a '<' and the next '>'; while it is set,
                        // whitespace is copied as is.
                        gotTagEnd = true;
                        if (HtmlWriter.guard == 0) break;

                    case '>':
                        gotTagEnd = false;
                        if (HtmlWriter.guard == 0) break;

                    case '/':
                        // The replacement is used only when '/' is the first character of the
                        // source; otherwise '/' is appended unchanged.
                        if (HtmlWriter.guard == 0 && source.length() == 0) {
                            source.append(literals[0]);
                            if (HtmlWriter.guard == 0) continue;
                        }
                        break;

                    case ' ':
                        if (gotTagEnd) break;
                        // Whitespace outside a tag is swapped for its replacement, and continue
                        // skips appending the raw character.
                        source.append(literals[2]);
                        if (HtmlWriter.guard == 0) continue;

                    case '\t':
                        if (gotTagEnd) break;
                        source.append(literals[1]);
                        if (HtmlWriter.guard == 0) continue;

                    case '\n':
                    case '\r':
                        if (gotTagEnd) break;
                        source.append(literals[3]);
                        if (HtmlWriter.guard == 0) continue;
                }

                source.append(c);
            }
        } while (HtmlWriter.guard == 0 && ! finished);

        final ParserDelegator parserDelegator = new ParserDelegator();
        // The whole transformed text is parsed at once, and the true argument tells the delegator
        // to ignore charset declarations.
        parserDelegator.parse(new StringReader(source.toString()), new HtmlParserCallback(this), true);
    }

    static LinkedList elementsOf(HtmlTextParser p0) {
        return p0.elements;
    }

}
