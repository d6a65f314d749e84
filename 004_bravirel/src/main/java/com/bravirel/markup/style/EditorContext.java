package com.bravirel.markup.style;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Map;

import javax.swing.text.html.parser.ParserDelegator;

import com.bravirel.a.c.c.html.HtmlParser;

/**
 * Parses styled text (HTML whose text may hold ESC[ style codes) for a
 * {@link TagHandler}: white space is replaced as the a/c/c/html {@link HtmlParser}
 * replaces it, and the HTML parser hands the tags and text to an
 * {@link HtmlCallback}. The colour tables are HtmlParser's.
 */
public class EditorContext {
    private TagHandler handler;

    public void parse(Reader input, TagHandler handler) throws IOException {
        this.handler = handler;
        String[] whitespace = HtmlParser.getWhitespaceText();
        StringBuffer buffer = new StringBuffer();
        PushbackReader pushback = new PushbackReader(input, 1);
        for (int c; (c = pushback.read()) != -1; ) {
            switch (c) {
            case '\t':
                buffer.append(whitespace[0]);
                break;
            case '\r':
                int next = pushback.read();
                if (next != '\n' && next != -1) {
                    pushback.unread(next);
                }
                // a line end, as '\n'
            case '\n':
                buffer.append(whitespace[1]);
                break;
            case ' ':
                buffer.append(whitespace[2]);
                break;
            default:
                buffer.append((char) c);
            }
        }
        if (buffer.length() > 0) {
            new ParserDelegator().parse(new StringReader(buffer.toString()), new HtmlCallback(this), true);
        }
        handler.onApply();
    }

    static TagHandler getTagHandler(EditorContext context) {
        return context.handler;
    }

    static String[] getColorTable() {
        return HtmlParser.getTagNames();
    }

    static Map getTagReplacements() {
        return HtmlParser.getTagMap();
    }
}
