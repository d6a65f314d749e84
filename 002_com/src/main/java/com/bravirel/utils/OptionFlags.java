package com.bravirel.utils;

/** Options given as system properties. */
public class OptionFlags {

    /** Whether the system property of that name is "true". */
    public static boolean isSet(String name) {
        return Boolean.getBoolean(name);
    }
}
