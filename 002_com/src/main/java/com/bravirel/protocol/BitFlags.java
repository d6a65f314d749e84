/*
 * Wraps an int bit mask and answers whether given flag bits are set in it, with the FLAG_BIT
 * constants naming single bits by position. toString prints a fixed prefix followed by the mask in
 * hex. The answer of hasFlag depends on the shared Settings.alternate switch.
 */
package com.bravirel.protocol;

import com.bravirel.jbuddy.config.Settings;

public class BitFlags {

    public static final int FLAG_BIT0 = 1;
    public static final int FLAG_BIT1 = 2;
    public static final int FLAG_BIT2 = 4;
    public static final int FLAG_BIT4 = 16;
    public static final int FLAG_BIT5 = 32;
    public static final int FLAG_BIT8 = 256;
    public static final int FLAG_BIT16 = 65536;
    public static final int FLAG_BIT19 = 524288;
    public static final int FLAG_BIT28 = 268435456;
    public static final int FLAG_BIT29 = 536870912;

    private static final String prefix = decodeString("".toCharArray());

    private int bits;

    public BitFlags(int bits) {
        this.bits = bits;
    }

    public BitFlags() {
        this(0);
    }

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
    }

    /**
     * With alternate off, any overlap between bits and flag counts: bits 0x30 and FLAG_BIT4 (16)
     * give 16, turned into 1, so true. With alternate on, only the lowest bit of the raw overlap
     * is tested, so the same input gives false because 16 & 1 is 0.
     */
    public boolean hasFlag(int flag){
        int result = bits & flag;
        if(!Settings.alternate) {
            result = result != 0 ? 1 : 0;
        }
        return (result & 1) != 0;
    }

    public String toString() {
        // Integer.toHexString prints the mask unsigned, in lowercase and without leading zeros, so
        // FLAG_BIT8 prints as 100 after the prefix.
        return prefix + Integer.toHexString(bits) + "";
    }

    /**
     * XORs each char in place with a key that repeats every five positions and returns the
     * interned string. The array passed in is changed.
     */
    private static String decodeString(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            char key;

            switch(index % 5) {
                case 0: {
                    key = 99;
                    break;
                }
                case 1: {
                    key = 'B';
                    break;
                }
                case 2: {
                    key = ',';
                    break;
                }
                case 3: {
                    key = ']';
                    break;
                }
                default: {
                    key = 71;
                }
            }

            chars[index] = (char)(chars[index] ^ key);
            index++;
        }

        return new String(chars).intern();
    }
}
