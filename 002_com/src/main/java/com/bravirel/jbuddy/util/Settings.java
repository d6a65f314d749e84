package com.bravirel.jbuddy.util;

/** Flow flag of group chat; <code>false</code> takes the plain path. */
public class Settings {

    public static boolean flag;
}
