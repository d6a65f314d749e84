/*
 * Turns facts about the machine into small codes in 1..1023 and converts such codes to and from a
 * six-character text form. The facts are the last-modified times of files named by system
 * properties, hashes of those property values, a stamp file the class creates under the
 * application data directory, and the local host name. sourceValue picks one source by index,
 * reduces its raw number (seconds, or a StringHasher triple sum) modulo 1023 and adds one, and
 * turns any exception into -1. The string table and the two file names are filled once at class
 * load, before any static method can run.
 */
package com.bravirel.fingerprint;

import com.bravirel.jbuddy.settings.AppContext;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class MachineCodes {
    // Code source indices (used internally by sourceValue)
    public static final int SOURCE_FILE_1         = 0;
    public static final int SOURCE_PROPS_1        = 1;
    public static final int SOURCE_FILE_2         = 2;
    public static final int SOURCE_PROPS_2        = 3;
    public static final int SOURCE_FILE_3         = 4;
    public static final int SOURCE_PROPS_3        = 5;
    public static final int SOURCE_STORED_FILE    = 6;
    public static final int SOURCE_HOSTNAME       = 7;

    /**
     * Filled by the static block. Entries 0, 3 and 4 serve as system property keys, 1 as the host
     * name fallback, 2 as the stamp file's open mode, 5 as the decode error message and 6 as the
     * result for out-of-range input.
     */
    private static final String[] strings = new String[7];

    static {
        strings[0] = decodeString(xorChars(""));
        strings[1] = decodeString(xorChars(""));
        strings[2] = decodeString(xorChars(""));
        strings[3] = decodeString(xorChars(""));
        strings[4] = decodeString(xorChars(""));
        strings[5] = decodeString(xorChars(""));
        strings[6] = decodeString(xorChars(""));
    }

    /**
     * Directory name, resolved under AppContext.getDataDirectory(), and the stamp file name inside
     * it, both used only by SOURCE_STORED_FILE.
     */
    private static String storeDirName  = decodeString(xorChars(""));
    private static String stampFileName = decodeString(xorChars(""));

    // Encodes a value in 1..1023 as six characters: two letters followed by four digits
    public static String encodeCode(int code) {
        // Each character carries a bit field of the 10-bit value: bits 0-3, 6-9, 0-2, 3-5, 4-6 and
        // 7-9, so some bits appear twice. Example: 100 gives lo4 4 'E', hi4 1 'Y', bits0 4 '5',
        // bits3 4 '4', bits4 6 '6', bits7 0 '9', making "EY5469".
        int lo4 = code & 15;
        // Values outside 1..1023 return strings[6] rather than a code.
        if (code < 1) return strings[6];
        int hi4 = (code / 64) & 15;
        if (code > 1023) return strings[6];
        int bits0  = code & 7;
        int bits3  = (code / 8) & 7;
        int bits4  = (code / 16) & 7;
        int bits7  = (code / 128) & 7;
        String out = "";
        out += (char)('A' + lo4);
        out += (char)('Z' - hi4);
        out += (char)('9' - bits0);
        out += (char)('0' + bits3);
        out += (char)('0' + bits4);
        out += (char)('9' - bits7);
        return out;
    }

    /**
     * Rebuilds the value from characters 2, 3 and 1 (bits 0-2, 3-5, 6-9), then checks characters
     * 0, 4 and 5 against it. A wrong length or any mismatch throws NumberFormatException carrying
     * strings[5]. For example, "EY5469" gives 4 + 32 + 64 = 100.
     */
    public static int decodeCode(String alphaCode) throws NumberFormatException {
        if (alphaCode.length() != 6)
            throw new NumberFormatException(strings[5]);
        int lo4   = alphaCode.charAt(0) - 65;
        int hi4   = 90 - alphaCode.charAt(1);
        int bits0 = 57 - alphaCode.charAt(2);
        int bits3 = alphaCode.charAt(3) - 48;
        int bits4 = alphaCode.charAt(4) - 48;
        int bits7 = 57 - alphaCode.charAt(5);
        int code = bits0 + (bits3 << 3) + (hi4 << 6);
        // The redundant characters must agree with the rebuilt value
        if (!(lo4 == (code & 15) &&
              bits4 == (code >>> 4 & 7) &&
              bits7 == (code >>> 7 & 7)))
            throw new NumberFormatException(strings[5]);
        return code;
    }

    /**
     * Every successful case ends in a value from 1 to 1023, so -1 marks both an unknown index and
     * a failure.
     */
    public static int sourceValue(int codeSource) {
        try {
            int code = 0;
            switch (codeSource) {
                case SOURCE_FILE_1:
                    // Milliseconds become whole seconds before the reduction. For example,
                    // 900000000000 ms gives 900000000 s, and 900000000 % 1023 = 405, so the code
                    // is 406.
                    code = (int)(readTimestamp(new File(System.getProperty(strings[3]))) / 1000 % 1023) + 1;
                    break;
                case SOURCE_PROPS_1: {
                    // The three hash values are summed and reduced the same way as the timestamps.
                    int[] triple = StringHasher.hashTriple(System.getProperty(strings[3]));
                    code = (triple[0] + triple[1] + triple[2]) % 1023 + 1;
                    break;
                }
                case SOURCE_FILE_2:
                    code = (int)(readTimestamp(new File(System.getProperty(strings[4]))) / 1000 % 1023) + 1;
                    break;
                case SOURCE_PROPS_2: {
                    int[] triple = StringHasher.hashTriple(System.getProperty(strings[4]));
                    code = (triple[0] + triple[1] + triple[2]) % 1023 + 1;
                    break;
                }
                case SOURCE_FILE_3:
                    code = (int)(readTimestamp(new File(System.getProperty(strings[0]))) / 1000 % 1023) + 1;
                    break;
                case SOURCE_PROPS_3: {
                    int[] triple = StringHasher.hashTriple(System.getProperty(strings[0]));
                    code = (triple[0] + triple[1] + triple[2]) % 1023 + 1;
                    break;
                }
                case SOURCE_STORED_FILE: {
                    File dataDir = new File(AppContext.getDataDirectory(), storeDirName);
                    File dataFile = new File(dataDir, stampFileName);
                    // The stamp file is created only on first use. Later calls reuse it, so the
                    // code stays stable while the file and its directory are untouched.
                    if (!dataFile.exists()) {
                        dataDir.mkdirs();
                        RandomAccessFile raf = new RandomAccessFile(dataFile, strings[2]);
                        // Current seconds are mapped into 1..1023 so that encodeCode accepts the
                        // seed.
                        int seed = (int)(System.currentTimeMillis() / 1000 % 1023) + 1;
                        // writeChars writes each character as two bytes, followed by a newline
                        // char. The code below comes from modification times, not from this
                        // content.
                        raf.writeChars(encodeCode(seed));
                        raf.writeChar(10);
                        raf.close();
                    }
                    // Adds the file's and the directory's modification seconds before reducing, so
                    // touching either one changes the code.
                    code  = (int)((readTimestamp(dataFile) / 1000 + readTimestamp(dataDir) / 1000) % 1023) + 1;
                    break;
                }
                case SOURCE_HOSTNAME: {
                    String hostname;
                    try {
                        InetAddress addr = InetAddress.getLocalHost();
                        addr.getAddress();
                        hostname = addr.getHostName();
                    } catch (UnknownHostException e) {
                        // When the local host cannot be resolved, a fixed fallback string is
                        // hashed instead.
                        hostname = strings[1];
                    }
                    int[] triple = StringHasher.hashTriple(hostname);
                    code  = (triple[0] + triple[1] + triple[2]) % 1023 + 1;
                    break;
                }
                default:
                    return -1;
            }
            return code;
        } catch (Exception e) {
            // Any exception, such as a rejected timestamp, an I/O error or one thrown by the
            // hasher, becomes -1.
            return -1;
        }
    }

    /**
     * lastModified returns 0 for a missing file, and any error is also mapped to 0.
     */
    public static long readTimestamp(File file) throws IOException {
        long ts = 0;
        try { ts = file.lastModified(); }
        catch (Exception ignored) { ts = 0; }
        // Values below this threshold, including that 0, raise IOException. sourceValue then turns
        // it into -1.
        if (ts < 900000000000L) throw new IOException();
        return ts;
    }

    /**
     * Only a one-character input has its char flipped with 0x51. Any other input is returned
     * unchanged.
     */
    private static char[] xorChars(String encoded) {
        char[] data = encoded.toCharArray();
        if (data.length == 1) data[0] ^= 0x51;
        return data;
    }

    /**
     * XORs each char with a key that cycles through five values by position and returns the
     * interned result.
     */
    private static String decodeString(char[] data) {
        for (int i = 0; i < data.length; i++) {
            int mask = 0x51;
            switch (i % 5) {
                case 0: mask = 0x5B; break;
                case 1: mask = 0x60; break;
                case 2: mask = 0x5F; break;
                case 3: mask = 0x6C; break;
                case 4: mask = 0x51; break;
            }
            data[i] = (char)(data[i] ^ mask);
        }
        return new String(data).intern();
    }
}
