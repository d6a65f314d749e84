package com.bravirel.utils;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Names that carry a number as their suffix (as 004 CommandCache reads a
 * command's suffix as the entry of a group).
 */
public final class NumberSpeller {

    private NumberSpeller() {
    }

    /** The name with the number as its suffix. */
    public static String format(int number, String name) {
        return name + number;
    }

    private static final String[] ones = { "zero", "one", "two", "three", "four", "five",
            "six", "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen",
            "fifteen", "sixteen", "seventeen", "eighteen", "nineteen" };

    private static final String[] tens = { "", "", "twenty", "thirty", "forty", "fifty",
            "sixty", "seventy", "eighty", "ninety" };

    /**
     * The number in English words ("forty-two"); a negative number has no
     * spelling and gives the empty string.
     */
    public static String spell(int number) {
        if (number < 0)
            return "";
        if (number < 20)
            return ones[number];
        if (number < 100)
            return tens[number / 10] + (number % 10 == 0 ? "" : "-" + ones[number % 10]);
        if (number < 1000)
            return ones[number / 100] + " hundred" + (number % 100 == 0 ? "" : " " + spell(number % 100));
        if (number < 1000000)
            return spell(number / 1000) + " thousand" + (number % 1000 == 0 ? "" : " " + spell(number % 1000));
        if (number < 1000000000)
            return spell(number / 1000000) + " million" + (number % 1000000 == 0 ? "" : " " + spell(number % 1000000));
        return spell(number / 1000000000) + " billion" + (number % 1000000000 == 0 ? "" : " " + spell(number % 1000000000));
    }

    /** The XMPP address without its resource ("user@host/res" gives "user@host"). */
    public static String parseBareAddress(String address) {
        return StringUtils.parseBareAddress(address);
    }

    /** The name part of an XMPP address, before the '@' ("" when it has none). */
    public static String parseName(String address) {
        return StringUtils.parseName(address);
    }

    /** A command name as names of the symbol type are kept: without surrounding blanks. */
    public static String normalize(int symbolType, String name) {
        return name.trim();
    }

    /** The number that ends the name ("item12" gives "12"); "" when none does. */
    public static String extractSuffix(String name) {
        return name.substring(removeSuffix(name).length());
    }

    /** The name without the number that ends it ("item12" gives "item"). */
    public static String removeSuffix(String name) {
        int end = name.length();
        while (end > 0 && Character.isDigit(name.charAt(end - 1))) {
            end--;
        }
        return name.substring(0, end);
    }
}
