package com.bravirel.popup;

/** Flow flag of the popup classes; <code>false</code> takes the plain path. */
public class Flags {

    public static boolean STRICT;
}
