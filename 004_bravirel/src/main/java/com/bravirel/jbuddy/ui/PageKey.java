package com.bravirel.jbuddy.ui;

import com.bravirel.core.QualifiedKey;
import com.bravirel.symbols.Codec;
import com.bravirel.symbols.PageNode;

/**
 * The key of a command in a {@link CommandStore}: the page of its symbol type
 * (a {@link Codec}) and its name.
 */
public class PageKey extends QualifiedKey {

    public PageKey(int symbolType, String name) {
        super(Codec.forCode(symbolType), name);
    }

    public PageNode getSymbol() {
        return getDomain();
    }
}
