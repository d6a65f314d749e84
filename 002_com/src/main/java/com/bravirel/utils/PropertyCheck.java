/*
 * Compares a system property, named by a decoded string, with a target text in String order.
 */
package com.bravirel.utils;

public class PropertyCheck {
    private static final String[] strings;

    public static boolean checkSystemProperty() {
        // Uses the second decoded string as the target.
        return PropertyCheck.compareSystemProperty(strings[1]);
    }

    public static boolean compareSystemProperty(String target) {
        // A missing property is read as an empty string. compareTo orders by char values, not
        // numbers, so "10" sorts below "9".
        return System.getProperties().getProperty(strings[0], "").compareTo(target) >= 0;
    }

    // the strings are stored masked and decoded when the class loads
    static {
        // Both texts are decoded with the same repeating five-constant XOR and interned.
        String[] values = new String[2];
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; ++index) {
            int keyIndex = index % 5;
            chars[index] = (char)(chars[index] ^ (keyIndex == 0 ? 89 : (keyIndex == 1 ? 41 : (keyIndex == 2 ? 86 : (keyIndex == 3 ? 126 : 11)))));
        }
        values[0] = new String(chars).intern();
        char[] chars2 = "".toCharArray();
        for (int index = 0; index < chars2.length; ++index) {
            int keyIndex = index % 5;
            chars2[index] = (char)(chars2[index] ^ (keyIndex == 0 ? 89 : (keyIndex == 1 ? 41 : (keyIndex == 2 ? 86 : (keyIndex == 3 ? 126 : 11)))));
        }
        values[1] = new String(chars2).intern();
        strings = values;
    }
}
