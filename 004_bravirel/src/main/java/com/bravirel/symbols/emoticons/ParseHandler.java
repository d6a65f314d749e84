package com.bravirel.symbols.emoticons;

/**
 * Callback used by the emoticon parser.
 */
public class ParseHandler {
    public static int mode = 0;
    /**
     * Called for every sequence of non-emoticon text.
     */
    public void onText(String text) {
    }

    /**
     * Called when an emoticon match is found.
     */
    public void onMatch(Emoticon emoticon, String text) {
    }
}
