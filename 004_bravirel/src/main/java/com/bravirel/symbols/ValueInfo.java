package com.bravirel.symbols;

/** What an entry's value is: its kind and the text that describes it. */
public class ValueInfo {
    private final String kind;
    private final String text;

    public ValueInfo(String kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    public String getKind() {
        return kind;
    }

    public String getText() {
        return text;
    }
}
