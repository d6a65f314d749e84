package com.bravirel.spell.ui;

/** Flow counters of the markup readers and writers; 0 takes the plain path. */
public class RenderCounters {

    public static int count;
    public static int flag;
}
