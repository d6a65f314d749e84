/*
 * Holds process-wide constants computed once at class load: a TimestampFormat built from a decoded
 * string, and a line separator read from a system property whose name is decoded the same way,
 * falling back to "\n".
 */
package com.bravirel.jbuddy.history;

import com.bravirel.utils.TimestampFormat;

public class Environment {
    private static final String propertyName =
        decodeString(decodeChars(""));

    public static final TimestampFormat codec = new TimestampFormat(propertyName);
    public static final String LINE_SEPARATOR;

    // do not instantiate
    private Environment() {
        /* noop */
    }

    private static char[] decodeChars(String s) {
        char[] array = s.toCharArray();
        // A single-character input gets one extra XOR before decodeString applies its own cycle of
        // five keys.
        if (array.length == 1) {
            array[0] ^= 'e';
        }
        return array;
    }

    private static String decodeString(char[] array) {
        int i = 0;
        while (i < array.length) {
            // Each character is XORed with the key chosen by its index modulo 5; for example,
            // index 7 uses the third key.
            switch (i % 5) {
            case 0: array[i] ^= '7'; break;
            case 1: array[i] ^= 'p'; break;
            case 2: array[i] ^= 'Y'; break;
            case 3: array[i] ^= ']'; break;
            default: array[i] ^= 'e'; break;
            }
            ++i;
        }
        return new String(array).intern();
    }

    static {
        String tmp = null;
        String propertyName =
            decodeString(decodeChars(""));
        try {
            // A security manager may refuse the property read; that exception is ignored, and the
            // resulting null leads to the "\n" default.
            tmp = System.getProperty(propertyName);
        } catch (Exception ex) {
            /* ignore */
        }
        LINE_SEPARATOR = (tmp != null) ? tmp : "\n";
    }
}
