/*
 * Bridges emoticon parser callbacks to an RtfReader: a matched emoticon goes to insertLink with
 * its text, and other text goes to insertText.
 */
package com.bravirel.export.html;

import com.bravirel.symbols.emoticons.Emoticon;
import com.bravirel.symbols.emoticons.ParseHandler;

public class RtfReaderAdapter extends ParseHandler {
    private final RtfReader reader;

    protected RtfReaderAdapter(final RtfReader reader) {
        this.reader = reader;
    }

    public void onMatch(Emoticon match, String txt) {
        reader.insertLink(match, txt);
    }

    public void onText(String txt) {
        reader.insertText(txt);
    }
}
