package com.bravirel.jbuddy.storage;

/**
 * An entry read from a feed record: its key and its data.
 */
public class ParsedEntry {
    private final String key;
    private final String data;

    public ParsedEntry(String key, String data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
