/*
 * Maps response names to numeric error codes, and numeric codes to display messages. A static
 * initializer fills codesByName once, at class load, making each name by passing a literal through
 * toChars and then decodeString. codeOf reads that table and messageOf picks from the messages
 * array, so both depend on class initialization having finished. The int constants hold the same
 * values that are stored in the table, so callers can compare and switch on named codes instead of
 * bare numbers.
 */
package com.bravirel.jbuddy.msn;

import com.bravirel.jbuddy.Flags;

import java.util.Hashtable;

final class ErrorCodes {
    /**
     * Same value that codeOf returns for a name missing from the table when Flags.state is 0, so
     * callers can test the result against this constant.
     */
    static final int CODE_NEG_1 = -1;

    static final int CODE_1 = 1;
    static final int CODE_2 = 2;
    static final int CODE_3 = 3;
    static final int CODE_4 = 4;
    static final int CODE_5 = 5;
    static final int CODE_6 = 6;
    static final int CODE_7 = 7;
    static final int CODE_8 = 8;
    static final int CODE_9 = 9;
    static final int CODE_10 = 10;
    static final int CODE_11 = 11;
    static final int CODE_12 = 12;
    static final int CODE_13 = 13;
    static final int CODE_14 = 14;
    static final int CODE_15 = 15;
    static final int CODE_16 = 16;
    static final int CODE_17 = 17;
    static final int CODE_18 = 18;
    static final int CODE_19 = 19;
    static final int CODE_20 = 20;
    static final int CODE_21 = 21;
    static final int CODE_22 = 22;
    static final int CODE_23 = 23;
    static final int CODE_24 = 24;
    static final int CODE_25 = 25;
    static final int CODE_26 = 26;
    static final int CODE_27 = 27;
    static final int CODE_28 = 28;
    static final int CODE_29 = 29;
    static final int CODE_30 = 30;
    static final int CODE_31 = 31;
    static final int CODE_32 = 32;
    static final int CODE_33 = 33;
    static final int CODE_34 = 34;
    static final int CODE_35 = 35;

    static final int CODE_200 = 200;
    static final int CODE_201 = 201;
    static final int CODE_205 = 205;
    static final int CODE_206 = 206;
    static final int CODE_207 = 207;
    static final int CODE_208 = 208;
    static final int CODE_209 = 209;
    static final int CODE_210 = 210;
    static final int CODE_215 = 215;
    static final int CODE_216 = 216;
    static final int CODE_218 = 218;

    /**
     * Declaration order carries no meaning here: CODE_217 follows CODE_218 yet holds 217, and only
     * the values are used.
     */
    static final int CODE_217 = 217;
    static final int CODE_219 = 219;
    static final int CODE_280 = 280;
    static final int CODE_281 = 281;

    static final int CODE_300 = 300;
    static final int CODE_302 = 302;

    static final int CODE_500 = 500;
    static final int CODE_501 = 501;
    static final int CODE_510 = 510;
    static final int CODE_520 = 520;

    static final int CODE_600 = 600;
    static final int CODE_601 = 601;
    static final int CODE_602 = 602;
    static final int CODE_603 = 603;
    static final int CODE_604 = 604;

    static final int CODE_707 = 707;
    static final int CODE_711 = 711;
    static final int CODE_712 = 712;
    static final int CODE_713 = 713;
    static final int CODE_714 = 714;
    static final int CODE_715 = 715;

    static final int CODE_717 = 717;
    static final int CODE_911 = 911;
    static final int CODE_913 = 913;
    static final int CODE_920 = 920;

    /**
     * Lookup from name to Integer code; Hashtable methods are synchronized, and in this class the
     * table is written only by the static initializer.
     */
    private static Hashtable codesByName        = new Hashtable();
    /**
     * Five message fragments used by messageOf: entries 0, 2 and 4 are whole messages for codes
     * 208, 201 and 210, while entries 1 and 3 are the prefix and suffix wrapped around any other
     * code.
     */
    private static final String[] messages = new String[] {
    	decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")),
        decodeString(toChars("")), 
        decodeString(toChars(""))
    };

    static {
        // Each put maps one name to one code; Hashtable keeps only the last value for equal keys,
        // so the order of these puts would matter only if two names were equal.
        codesByName.put(decodeString(toChars("")), new Integer(1));
        codesByName.put(decodeString(toChars("")), new Integer(2));
        codesByName.put(decodeString(toChars("")), new Integer(3));
        codesByName.put(decodeString(toChars("")), new Integer(4));
        codesByName.put(decodeString(toChars("")), new Integer(5));
        codesByName.put(decodeString(toChars("")), new Integer(6));
        codesByName.put(decodeString(toChars("")), new Integer(7));
        codesByName.put(decodeString(toChars("")), new Integer(8));
        codesByName.put(decodeString(toChars("")), new Integer(9));
        codesByName.put(decodeString(toChars("")), new Integer(10));
        codesByName.put(decodeString(toChars("")), new Integer(11));
        codesByName.put(decodeString(toChars("")), new Integer(12));
        codesByName.put(decodeString(toChars("")), new Integer(13));
        codesByName.put(decodeString(toChars("")), new Integer(14));
        codesByName.put(decodeString(toChars("")), new Integer(15));
        codesByName.put(decodeString(toChars("")), new Integer(16));
        codesByName.put(decodeString(toChars("")), new Integer(17));
        codesByName.put(decodeString(toChars("")), new Integer(18));
        codesByName.put(decodeString(toChars("")), new Integer(19));
        codesByName.put(decodeString(toChars("")), new Integer(20));
        codesByName.put(decodeString(toChars("")), new Integer(21));
        codesByName.put(decodeString(toChars("")), new Integer(22));
        codesByName.put(decodeString(toChars("")), new Integer(23));
        codesByName.put(decodeString(toChars("")), new Integer(24));
        codesByName.put(decodeString(toChars("")), new Integer(26));
        codesByName.put(decodeString(toChars("")), new Integer(27));
        codesByName.put(decodeString(toChars("")), new Integer(28));
        // Code 25 is put after 26 to 28; with distinct names, its position has no effect on
        // lookups.
        codesByName.put(decodeString(toChars("")), new Integer(25));
        codesByName.put(decodeString(toChars("")), new Integer(29));
        codesByName.put(decodeString(toChars("")), new Integer(30));
        codesByName.put(decodeString(toChars("")), new Integer(31));
        codesByName.put(decodeString(toChars("")), new Integer(32));
        codesByName.put(decodeString(toChars("")), new Integer(33));
        codesByName.put(decodeString(toChars("")), new Integer(34));
        codesByName.put(decodeString(toChars("")), new Integer(35));

        codesByName.put(decodeString(toChars("")), new Integer(200));
        codesByName.put(decodeString(toChars("")), new Integer(201));
        codesByName.put(decodeString(toChars("")), new Integer(205));
        codesByName.put(decodeString(toChars("")), new Integer(206));
        codesByName.put(decodeString(toChars("")), new Integer(207));
        codesByName.put(decodeString(toChars("")), new Integer(208));
        codesByName.put(decodeString(toChars("")), new Integer(209));
        codesByName.put(decodeString(toChars("")), new Integer(210));
        codesByName.put(decodeString(toChars("")), new Integer(215));
        codesByName.put(decodeString(toChars("")), new Integer(216));
        codesByName.put(decodeString(toChars("")), new Integer(217));
        codesByName.put(decodeString(toChars("")), new Integer(218));
        codesByName.put(decodeString(toChars("")), new Integer(219));
        codesByName.put(decodeString(toChars("")), new Integer(280));
        codesByName.put(decodeString(toChars("")), new Integer(281));

        codesByName.put(decodeString(toChars("")), new Integer(300));
        codesByName.put(decodeString(toChars("")), new Integer(302));

        codesByName.put(decodeString(toChars("")), new Integer(500));
        codesByName.put(decodeString(toChars("")), new Integer(501));
        codesByName.put(decodeString(toChars("")), new Integer(510));
        codesByName.put(decodeString(toChars("")), new Integer(520));

        codesByName.put(decodeString(toChars("")), new Integer(600));
        codesByName.put(decodeString(toChars("")), new Integer(601));
        codesByName.put(decodeString(toChars("")), new Integer(602));
        codesByName.put(decodeString(toChars("")), new Integer(603));
        codesByName.put(decodeString(toChars("")), new Integer(604));

        codesByName.put(decodeString(toChars("")), new Integer(707));
        codesByName.put(decodeString(toChars("")), new Integer(711));
        codesByName.put(decodeString(toChars("")), new Integer(712));
        codesByName.put(decodeString(toChars("")), new Integer(713));
        codesByName.put(decodeString(toChars("")), new Integer(714));
        codesByName.put(decodeString(toChars("")), new Integer(715));
        codesByName.put(decodeString(toChars("")), new Integer(717));

        codesByName.put(decodeString(toChars("")), new Integer(911));
        codesByName.put(decodeString(toChars("")), new Integer(913));
        codesByName.put(decodeString(toChars("")), new Integer(920));


    }

    /**
     * This function returns the error code associated with the specified
     * response name.
     * @return int The specified error code.
     * @param name java.lang.String The name of the response error code.
     */
    static int codeOf(String name) {
        // Hashtable.get returns null for a name with no mapping and throws NullPointerException
        // for a null name.
        Integer code = (Integer) codesByName.get(name);

        // When Flags.state is 0, a missing name yields -1 (CODE_NEG_1) instead of a code; for
        // example, a name never put returns -1, while the name stored for 200 returns 200.
        if (Flags.state == 0) {
            return (code == null)
                   ? -1
                   : code.intValue();
        }
        return code.intValue();
    }

    /**
     * This function returns the error message associated with the specified
     * error code.
     * @return java.lang.String The error message.
     * @param code int The specified error code.
     */
    public static String messageOf(int code) {
        // Only three codes have a fixed message; every other value, including unknown and negative
        // ones, is built from the two fragments around the number.
        switch (code) {
        case CODE_208:
            return messages[0];

        case CODE_201:
            return messages[2];

        case CODE_210:
            return messages[4];

        default:
            // Example: messageOf(500) gives messages[1], then "500", then messages[3];
            // StringBuffer.append(int) writes decimal digits with a sign, so -1 becomes "-1".
            return new StringBuffer().append(messages[1]).append(code).append(messages[3]).toString();
        }
    }

    // single-character constants carry an extra XOR on their only character
    private static char[] toChars(String s) {
        // toCharArray returns a newly allocated array, so the in-place XOR below never alters the
        // literal itself.
        char[] result = s.toCharArray();
        // Only a length of exactly one triggers this; after decodeString also applies '<' at index
        // 0, a one-character literal ends up XORed with 'e' and '<' together, a net key of 0x59.
        if (result.length == 1)
            result[0] ^= 'e';

        return result;
    }
    /**
     * XORs every character in place with one of five keys, chosen by its index modulo 5, then
     * returns the interned result.
     */
    private static String decodeString(char[] decode) {
        for (int i = 0; i < decode.length; i++) {
            // Example: index 7 gives 7 % 5 = 2 and uses '\034'; index 9 gives 4 and takes the
            // default key 'e', so the keys repeat every five characters.
            switch (i % 5) {
            case 0:
                decode[i] ^= '<';
                break;

            case 1:
                decode[i] ^= ':';
                break;

            case 2:
                decode[i] ^= '\034';
                break;

            case 3:
                decode[i] ^= '=';
                break;

            default:
                decode[i] ^= 'e';
                break;
            }
        }

        // new String copies the array, and intern returns the pooled instance, so equal names from
        // here compare equal with == as well as equals.
        return (new String(decode)).intern();
    }
}
