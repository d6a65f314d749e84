package com.bravirel.jbuddy.richcontent;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * The base of the parsers that read a text into a rich content. A parse resets
 * the parser, then its parse() reads the reader and fills the content.
 */
public abstract class ContentParser {

    protected Reader reader;
    protected RichContent content;

    public synchronized void parse(RichContent content, String text) throws IOException {
        parse(content, new StringReader(text));
    }

    public synchronized void parse(RichContent content, Reader in) throws IOException {
        this.content = content;
        reader = in;
        reset();
        parse();
    }

    protected void reset() {
    }

    protected abstract void parse() throws IOException;
}
