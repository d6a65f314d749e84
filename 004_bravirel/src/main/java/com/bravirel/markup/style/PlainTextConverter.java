package com.bravirel.markup.style;

import java.io.IOException;
import java.io.StringReader;

public class PlainTextConverter {

    public String toPlainText(String text) {
        // The buffer is a field reused by every call, so it is cleared first and one converter
        // serves one call at a time.
        buffer.setLength(0);
        try {
            EditorContext context = new EditorContext();
            context.parse(new StringReader(text), new TextCollectorHandler());
        } catch (IOException ioe) {
            ;
        }
        // On an IOException the text collected up to that point is returned.
        return buffer.toString();
    }

    private StringBuffer buffer = new StringBuffer();

    /**
     * Collects the text only and ignores all style tokens.
     */

    private class TextCollectorHandler extends TagHandler {

        /**
         * Adds text to the converter internal buffer.
         * 
         * @param value
         *        Text to hold.
         */

        public void onText(String value) {
            buffer.append(value);
        }

    }


}
