package com.bravirel.logging;

import java.util.Vector;

/**
 * Holds the entries that classes register when they are loaded.
 */
public final class SecurityHook {

    private static final SecurityHook instance = new SecurityHook();

    private final Vector entries = new Vector();

    private SecurityHook() {
    }

    public static SecurityHook getInstance() {
        return instance;
    }

    public void register(String name, String version, String id) {
        entries.add(new String[] { name, version, id });
    }
}
