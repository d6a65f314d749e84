package com.bravirel.jbuddy.core;

/** Flow flag of the widgets; 0 takes the plain path. */
public class ControlFlags {

    public static int mode;
}
