package com.bravirel.core.model.filter;

import com.bravirel.core.Filter;
import com.bravirel.core.MenuCommand;

/**
 * A filter of the commands of a document tree: it keeps those that match.
 */
public abstract class Writer2 extends Filter {

    public boolean accept(Object entry) {
        return entry instanceof MenuCommand && matches((MenuCommand) entry);
    }

    protected abstract boolean matches(MenuCommand command);
}
