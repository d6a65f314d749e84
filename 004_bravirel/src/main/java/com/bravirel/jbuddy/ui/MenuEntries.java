package com.bravirel.jbuddy.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.bravirel.core.Filter;

/**
 * The entries ({@link MenuEntry}) that the controller keeps, in the order they came.
 */
public class MenuEntries {
    private final List entries = new ArrayList();

    public synchronized void add(MenuEntry entry) {
        entries.add(entry);
    }

    public synchronized void remove(MenuEntry entry) {
        entries.remove(entry);
    }

    /** @return the entries that the filter accepts */
    public synchronized List filter(Filter filter) {
        List found = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Object entry = it.next();
            if (filter == null || filter.accept(entry)) {
                found.add(entry);
            }
        }
        return found;
    }
}
