package com.bravirel.markup.style;

/**
 * Receives the text and style tokens of styled text; every callback does nothing by default.
 */
public class TagHandler {

    public void onText(String s) {
    }

    public void onBold(boolean value) {
    }

    public void onItalic(boolean value) {
    }

    public void onUnderline(boolean value) {
    }

    public void onForeground(String value) {
    }

    public void onFontFamily(String value) {
    }

    public void onFontSize(int value) {
    }

    /**
     * FontTag overrides this to restore the font family, size and colour it saved.
     */
    public void onApply() {
    }

    public void onEnd() {
    }
}
