package com.bravirel.app.core.filter;

import com.bravirel.core.Document2;
import com.bravirel.core.Filter;

/** A filter of documents: other entries are not accepted. */
public abstract class FilterBase extends Filter {

    public boolean accept(Object entry) {
        return entry instanceof Document2 && accepts((Document2) entry);
    }

    protected abstract boolean accepts(Document2 doc);
}
