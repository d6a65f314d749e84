package com.bravirel.jbuddy.richcontent;

/** Flow flag of the rich content classes; 0 takes the plain path. */
public class RuntimeFlags {

    public static int flag;
}
