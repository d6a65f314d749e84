package com.bravirel.jbuddy.cache;

import java.util.Comparator;

/**
 * Orders Integer keys from the largest to the smallest.
 */
class ReverseIntComparator implements Comparator {
    public int compare(Object a, Object b) {
        return ((Integer) b).compareTo((Integer) a);
    }
}
