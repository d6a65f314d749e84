/*
 * Derives three integers from a string using an MD4-style compression. The input, cut to 64 chars,
 * fills a 64-char block whose tail is padded three times with different pad strings, and digestMod
 * digests each padded block over its own state array. Results are lifted by 15000, 30000 and 45000
 * and bumped by 13 on a collision. The pad strings and tables are static and fixed at class load.
 * wordOrder, shiftAmounts and roundConstants steer compress.
 */
package com.bravirel.fingerprint;

public class StringHasher {

    // Padding strings for the three hash passes
    private static final String[] strings = new String[] {
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
    };

    /**
     * compress reads positions 0..47 here, one per step over three rounds, each naming one of the
     * sixteen block words.
     */
    private static int[] wordOrder = new int[] {};

    /**
     * compress reads positions 0..11 here, four per round, chosen by the step index modulo 4.
     */
    private static int[] shiftAmounts = new int[] {};

    /**
     * Added at every step of the first, second and third round respectively. The first is zero, so
     * round one adds no constant.
     */
    private static long[] roundConstants = new long[] { 0L, 1329931785L, 1961659147L };

    /**
     * Hashes the input string three times (with different pad variants)
     * and adjusts the results so that all three values differ.
     */
    public static int[] hashTriple(String input) {
        int[] result = new int[] { 0, 0, 0 };
        long[] firstState = {}, secondState = {}, thirdState = {};
        char[] block = new char[64];

        // Null counts as empty. Inputs longer than 64 chars are cut, so strings that share their
        // first 64 chars hash alike.
        int len = (input == null) ? 0 : input.length();
        int padLen = 64;
        if (len > padLen) len = padLen;
        // Each pad string must hold at least this many chars. With empty input, all 64 come from
        // the pad.
        int remaining = padLen - len;

        // Copy raw chars into block
        for (int i = 0; i < len; i++) {
            block[i] = input.charAt(i);
        }

        // Pass 1 — pad with strings[0]
        if (remaining > 0) {
            String pad = strings[0];
            for (int i = 0; i < remaining; i++) {
                block[len + i] = pad.charAt(i);
            }
        }
        result[0] = digestMod(block, firstState) + 15000;

        // Pass 2 — pad with strings[2]
        if (remaining > 0) {
            String pad = strings[2];
            for (int i = 0; i < remaining; i++) {
                block[len + i] = pad.charAt(i);
            }
        }
        result[1] = digestMod(block, secondState) + 15000 + 15000;

        // Ensure uniqueness between result[0] and result[1]
        if (result[1] == result[0]) {
            result[1] += 13;
        }

        // Pass 3 — pad with strings[1]
        if (remaining > 0) {
            String pad = strings[1];
            for (int i = 0; i < remaining; i++) {
                block[len + i] = pad.charAt(i);
            }
        }
        result[2] = digestMod(block, thirdState) + 15000 + 30000;

        // Ensure uniqueness across all three
        while (result[2] == result[0]
            || result[2] == result[1]) {
            result[2] += 13;
        }

        return result;
    }

    // ── Internal implementation ──────────────────────────────────────────────

    // Packs the 64 chars into sixteen little-endian words, compresses them into the state
    // and reduces the state sum modulo 15000.
    private static int digestMod(char[] input, long[] outVector) {
        int i;
        long[] M = new long[16];
        for (i = 0; i < 16; i++) {
            M[i] = 0;
        }
        // Only the low byte of each char is kept. For example, "abcd" (97, 98, 99, 100) packs to
        // 97 + 98*256 + 99*65536 + 100*16777216 = 1684234849.
        for (i = 0; i < 16; i++) {
            M[i] = (0xffL & (long) input[(4 * i)])
                    + (0xffL & (long) input[(4 * i) + 1]) * 256L
                    + (0xffL & (long) input[(4 * i) + 2]) * 256L * 256L
                    + (0xffL & (long) input[(4 * i) + 3]) * 256L * 256L * 256L;
        }
        compress(outVector, M);
        // Sums the four state words after compression and keeps the remainder modulo 15000.
        return (int) ((outVector[0] + outVector[1] + outVector[2] + outVector[3]) % 15000);
    }

    /**
     * Bitwise choice: each bit comes from y where x is set and from z otherwise. The complement is
     * masked because ~ on a long also sets the high 32 bits.
     */
    private static long F(long x, long y, long z) {
        return (x & y | (~x & 0xffFFffFFL) & z) & 0xffFFffFFL;
    }

    /**
     * Bitwise majority of the three inputs.
     */
    private static long G(long x, long y, long z) {
        return (x & y | x & z | y & z) & 0xffFFffFFL;
    }

    /**
     * Bitwise parity of the three inputs.
     */
    private static long H(long x, long y, long z) {
        return (x ^ y ^ z) & 0xffFFffFFL;
    }

    /**
     * Rotates the low 32 bits left by n. For example, 0x80000001 rotated by 1 gives 0x00000003.
     */
    private static long bitRotate(long x, int n) {
        long right = (x & 0xFFFFFFFFL) >>> (32 - n);
        long left = x << n & 0xFFFFFFFFL;
        long y = left | right;
        return y & 0xFFFFFFFFL;
    }

    // Three MD4-style rounds over a copy of the state, added back into the state
    private static void compress(long[] outVector, long[] input) {
        // Each step updates state word j%4 from the other three, one block word, the round
        // constant and a shift. Working on the copy hA leaves outVector unchanged until the end.
        int i, j, t;
        long[] hA = new long[4];
        for (i = 0; i < 4; i++) {
            hA[i] = outVector[i];
        }
        for (j = 0; j < 16; j++) {
            t = j % 4;
            hA[t] = bitRotate(hA[t] + F(hA[(j + 1) % 4], hA[(j + 2) % 4], hA[(j + 3) % 4])
                    + input[wordOrder[0 + j]] + roundConstants[0], shiftAmounts[0 + j % 4]);
        }
        for (j = 0; j < 16; j++) {
            t = j % 4;
            hA[t] = bitRotate(hA[t] + G(hA[(j + 1) % 4], hA[(j + 2) % 4], hA[(j + 3) % 4])
                    + input[wordOrder[16 + j]] + roundConstants[1], shiftAmounts[4 + j % 4]);
        }
        for (j = 0; j < 16; j++) {
            t = j % 4;
            hA[t] = bitRotate(hA[t] + H(hA[(j + 1) % 4], hA[(j + 2) % 4], hA[(j + 3) % 4])
                    + input[wordOrder[32 + j]] + roundConstants[2], shiftAmounts[8 + j % 4]);
        }
        // Feed-forward: the round results are added to the incoming state, so the caller's array
        // holds the digest.
        for (i = 0; i < 4; i++) {
            outVector[i] += hA[i];
        }
    }

    // ── Obfuscated string helpers ────────────────────────────────────────────

    private static String decodeString(char[] chars) {
        for (int j = 0; j < chars.length; j++) {
            int k;
            switch (j % 5) {
                case 0: k = 59; break;
                case 1: k = 117; break;
                case 2: k = 34; break;
                case 3: k = 67; break;
                default: k = 78; break;
            }
            chars[j] = (char) (chars[j] ^ k);
        }
        return new String(chars).intern();
    }
}
