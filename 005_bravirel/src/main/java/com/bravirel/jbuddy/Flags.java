package com.bravirel.jbuddy;

/** Flow flag read by the client factory; 0 takes the plain path. */
public class Flags {

    public static int state;
}
