/*
 * Turns an HTML string into tokens on a RichContent by running Swing's ParserDelegator with a
 * TagCallback built on this parser. The one shared instance holds the state of a parse: the
 * content, a tag stack, a text position, a break position and a body background. parse() resets
 * that state before each run, and the static package accessors let the callback read and change
 * it. parse() is synchronized because the state lives in the singleton.
 */
package com.bravirel.jbuddy.richcontent;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.text.html.parser.ParserDelegator;

/**
 * Parses HTML or XHTML text into a rich content. The tags are read by a
 * {@link TagCallback}, which sets the styles on the content and appends its
 * text.
 */
public class RichContentTextParser {

    private static RichContentTextParser instance;

    public static synchronized RichContentTextParser getInstance() {
        // Made on first use; the method is synchronized so two threads cannot create two
        // instances.
        if (instance == null)
            instance = new RichContentTextParser();
        return instance;
    }

    private RichContentTextParser() {
    }

    /** The content being filled. */
    RichContent text;

    private LinkedList tagStack;
    private int textPosition;
    private int breakPosition;
    private int bodyBackground;

    public synchronized void parse(RichContent content, String html) throws IOException {
        text = content;
        tagStack = new LinkedList();
        textPosition = 0;
        breakPosition = -1;
        bodyBackground = -1;
        // The true argument makes the parser ignore a charset declared in the markup, since the
        // input is already a string.
        new ParserDelegator().parse(new StringReader(html), new TagCallback(this), true);
    }

    static LinkedList getTagStack(RichContentTextParser parser) { return parser.tagStack; }

    static int getTextPosition(RichContentTextParser parser) { return parser.textPosition; }

    static void incrementTextPosition(RichContentTextParser parser) { parser.textPosition++; }

    static void addTextPosition(RichContentTextParser parser, int count) { parser.textPosition += count; }

    static int getBreakPosition(RichContentTextParser parser) { return parser.breakPosition; }

    static void setBreakPosition(RichContentTextParser parser, int position) { parser.breakPosition = position; }

    static int getBodyBackground(RichContentTextParser parser) { return parser.bodyBackground; }

    static void setBodyBackground(RichContentTextParser parser, int color) { parser.bodyBackground = color; }
}
