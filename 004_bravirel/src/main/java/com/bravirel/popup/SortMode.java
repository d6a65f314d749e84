package com.bravirel.popup;

/** The order a tree view sorts its nodes in, kept in its settings by name. */
public enum SortMode {
    DEFAULT;

    /** @return the mode with the given name, or null */
    public static SortMode parse(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** @return the comparator that sorts nodes in this order */
    public CollatingComparator createSorter() {
        return new NodeSortOrder(new SortCriterion[0]);
    }
}
