package com.bravirel.utils;

/**
 * Flow flag of the native structures; <code>false</code> takes the plain path.
 * Also the base of the named single instances (<code>swing.Registry</code>,
 * <code>popup.TreeRegistry</code>), which hand their name to it.
 */
public class NativeFlags {

    public static boolean toggled;

    protected String name;

    public NativeFlags() {
    }

    protected NativeFlags(String name) {
        this.name = name;
    }
}
