package com.bravirel.symbols.core.filter;

import com.bravirel.core.Filter;
import com.bravirel.core.MenuCommand;

/**
 * A filter of the commands of a document tree: it keeps those it accepts.
 */
public abstract class Writer2 extends Filter {

    public boolean accept(Object entry) {
        return entry instanceof MenuCommand && accept((MenuCommand) entry);
    }

    protected abstract boolean accept(MenuCommand command);
}
