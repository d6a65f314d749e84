/*
 * Holds a record's name, a title fixed at construction, and an ordered set of item keys; adding,
 * removing and reading keys are serialized on the record's monitor.
 */
package com.bravirel.core;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A named record of a document that lists the keys of items filed under it. */
public class IconInfo {
    private final String name;
    private String title;
    private final Set keys = new LinkedHashSet();

    public IconInfo(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void addKey(QualifiedKey key) {
        keys.add(key);
    }

    public synchronized void removeKey(QualifiedKey key) {
        keys.remove(key);
    }

    /**
     * Returns a read-only copy, so callers can go through it while keys are added or removed
     * elsewhere.
     */
    public synchronized Set getKeys() {
        return Collections.unmodifiableSet(new LinkedHashSet(keys));
    }
}
