package com.bravirel.utils;

/** Flow flag of the native structures; <code>false</code> takes the plain path. */
public class NativeFlags {

    public static boolean toggled;
}
