package com.bravirel.jbuddy.common;

/** Flow flag of the window menu; 0 takes the plain path. */
public class Settings {

    public static int mode;
}
