package com.bravirel.symbols.emoticons;

/**
 * Parse handler that prints what the parser finds, one line a piece.
 */
public class PrintingHandler extends ParseHandler {

    public void onText(String text) {
        System.out.println("text: " + text);
    }

    public void onMatch(Emoticon emoticon, String text) {
        System.out.println("emoticon: " + text + " (" + emoticon.getText() + ")");
    }
}
