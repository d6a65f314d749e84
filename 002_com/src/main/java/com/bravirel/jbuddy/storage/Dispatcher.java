package com.bravirel.jbuddy.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * The entries read from a feed, by key.
 */
public class Dispatcher {
    private final Map entries = new HashMap();

    public synchronized boolean contains(String key) {
        return entries.containsKey(key);
    }

    public synchronized void add(ParsedEntry entry) {
        entries.put(entry.getKey(), entry);
    }

    public synchronized void update(ParsedEntry entry) {
        entries.put(entry.getKey(), entry);
    }

    public synchronized void remove(String key) {
        entries.remove(key);
    }
}
