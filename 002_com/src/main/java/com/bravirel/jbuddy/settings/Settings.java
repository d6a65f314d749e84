package com.bravirel.jbuddy.settings;

/** Flow flag of the settings panels; 0 takes the plain path. */
public class Settings {

    public static int flag;
}
