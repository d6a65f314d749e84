/*
 * Holds stateless string helpers that return new strings, plus a mutable static flag with no
 * synchronization.
 */
package com.bravirel.utils;

/**
 * String helpers of the history and HTML classes, and the socket classes'
 * flow flag (<code>false</code> takes the plain path).
 */
public class RuntimeFlags {

    public static boolean enabled;

    /**
     * The separator goes only between parts: {"a","b","c"} with ',' gives "a,b,c", and an empty
     * array gives "".
     */
    public static String join(String[] parts, char separator) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0)
                buffer.append(separator);
            buffer.append(parts[i]);
        }
        return buffer.toString();
    }

    public static String replace(String text, String target, String replacement) {
        // An empty target returns the text unchanged, rather than letting String.replace insert
        // the replacement between every character.
        if (target.length() == 0)
            return text;
        return text.replace(target, replacement);
    }

    public static String trimLeading(String text) {
        int start = 0;
        // This counts leading whitespace: for "  ab", start reaches 2 and the result is "ab". An
        // all-blank text gives "".
        while (start < text.length() && Character.isWhitespace(text.charAt(start)))
            start++;
        return text.substring(start);
    }

    public static String trimTrailing(String text) {
        int end = text.length();
        // This walks back over trailing whitespace: for "ab  ", end stops at 2. An empty text
        // gives "".
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1)))
            end--;
        return text.substring(0, end);
    }
}
