package com.bravirel.symbols.core;

/** The keys under which the items of a document are counted. */
public enum SizeKeys {
    IconSizeKey, TextSizeKey;

    public Object key() {
        return this;
    }
}
