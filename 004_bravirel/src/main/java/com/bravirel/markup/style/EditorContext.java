package com.bravirel.markup.style;

import java.io.IOException;
import java.io.Reader;

import com.bravirel.a.c.c.html.HtmlParser;
import com.bravirel.a.c.c.html.TextListener;

/**
 * Parses styled text (HTML whose text may hold ESC[ style codes) for a
 * {@link TagHandler}. The parsing is the a/c/c/html {@link HtmlParser}'s; its
 * listener calls are the TagHandler's under other names.
 */
public class EditorContext {

    public void parse(Reader input, final TagHandler handler) throws IOException {
        new HtmlParser().parse2(input, new TextListener() {
            public void appendText(String text) { handler.onText(text); }
            public void setBold(boolean value) { handler.onBold(value); }
            public void setItalic(boolean value) { handler.onItalic(value); }
            public void setUnderline(boolean value) { handler.onUnderline(value); }
            public void setColor(String color) { handler.onForeground(color); }
            public void setFace(String face) { handler.onFontFamily(face); }
            public void setSize(int size) { handler.onFontSize(size); }
            public void resetFont() { handler.onEnd(); }
            public void finish() { handler.onApply(); }
        });
    }
}
