package com.bravirel.swing;

import java.text.Collator;
import java.util.Comparator;

/** Orders tree nodes by their names (their text), as {@link SortedTreeModel#BY_NAME}. */
class NameComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    public int compare(Object first, Object second) {
        return collator.compare(String.valueOf(first), String.valueOf(second));
    }
}
