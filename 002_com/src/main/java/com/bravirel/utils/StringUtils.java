package com.bravirel.utils;

/**
 * String helpers of the logger.
 */
public class StringUtils {
    private StringUtils() {
        super();
    }

    /**
     * The text padded with spaces on the right to the width given.
     */
    public static String pad(String text, int width) {
        StringBuffer sb = new StringBuffer(text);
        while (sb.length() < width) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
