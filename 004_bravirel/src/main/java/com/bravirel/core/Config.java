package com.bravirel.core;

/** Flow flag of the core classes; 0 takes the plain path. */
public class Config {
    public static int mode;
}
