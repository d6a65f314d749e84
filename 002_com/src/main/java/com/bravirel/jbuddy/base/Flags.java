package com.bravirel.jbuddy.base;

/** Flow flag of the codecs; <code>false</code> takes the plain path. */
public class Flags {

    public static boolean toggled;
}
