package com.bravirel.jbuddy.download;

/** Flow flag of the buddy utilities; <code>false</code> takes the plain path. */
public class BuildFlags {

    public static boolean enabled;
}
