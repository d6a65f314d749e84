package com.bravirel.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept by a numeric id: a number by its value, any other object by
 * its hash code. {@code add} and {@code put} are the same call.
 */
public class IdTable {
    private final Map table = new HashMap();

    public synchronized void add(Object value) {
        table.put(Long.valueOf(idOf(value)), value);
    }

    public void put(Object value) {
        add(value);
    }

    public synchronized Object get(long id) {
        return table.get(Long.valueOf(id));
    }

    private static long idOf(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : value.hashCode();
    }
}
