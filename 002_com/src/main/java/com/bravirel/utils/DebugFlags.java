package com.bravirel.utils;

/** Flow flag of the Mac utilities; <code>false</code> takes the plain path. */
public class DebugFlags {

    public static boolean enabled;
}
