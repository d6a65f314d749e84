package com.bravirel.spell.ui;

/** Flow counters of the text components; 0 takes the plain path. */
public class ComponentUtil {

    public static int counter;
    public static int flag;
}
