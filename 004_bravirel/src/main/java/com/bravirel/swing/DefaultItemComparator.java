package com.bravirel.swing;

import java.text.Collator;
import java.util.Comparator;

/** The default order of a {@link SortedListModel}: items that compare themselves by their own order, others by their text. */
class DefaultItemComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    public int compare(Object first, Object second) {
        if (first instanceof Comparable && first.getClass() == second.getClass()) {
            return ((Comparable) first).compareTo(second);
        }
        return collator.compare(String.valueOf(first), String.valueOf(second));
    }
}
