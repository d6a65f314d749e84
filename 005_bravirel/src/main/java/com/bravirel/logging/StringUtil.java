/*
 * Trims whitespace, as Character.isWhitespace defines it, from one end of a string; a string of
 * only whitespace gives an empty string.
 */
package com.bravirel.logging;

/**
 * String helpers of the rich text classes.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static String stripLeading(String s) {
        int i = 0;
        while (i < s.length() && Character.isWhitespace(s.charAt(i)))
            i++;
        return s.substring(i);
    }

    public static String stripTrailing(String s) {
        int i = s.length();
        while (i > 0 && Character.isWhitespace(s.charAt(i - 1)))
            i--;
        return s.substring(0, i);
    }
}
