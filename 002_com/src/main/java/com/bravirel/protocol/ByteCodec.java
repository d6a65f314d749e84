/*
 * Converts between strings and bytes under charset names, chosen directly or through an integer
 * mode. encodingForMode maps modes to a fixed table of names. When a charset is unsupported,
 * decode and encode try the alias mapping of fallbackFor and finally the platform default charset.
 * For MODE_DEFAULT, encode first scans the text for a non-ASCII char and picks the first fallback
 * charset that can represent it. All state is static and is set while the class initialises.
 * Nearly every method also branches on Settings.alternate, which changes its result.
 */
package com.bravirel.protocol;

import com.bravirel.jbuddy.config.Settings;

import java.io.UnsupportedEncodingException;

public class ByteCodec {

    /**
     * These alias names are what fallbackFor compares against and what chooseEncoding returns.
     */
    public static final String modeTwoAlias = decodeString(decodeChars(""));
    public static final String extraAlias = decodeString(decodeChars(""));
    public static final String nonAsciiEncoding = decodeString(decodeChars(""));
    public static final String asciiEncoding = decodeString(decodeChars(""));

    /**
     * Candidate charsets that findEncoding tries in order. The field is package-visible and not
     * final, so same-package code can replace the array after the static block has filled it.
     */
    static String[] fallbackEncodings;

    /**
     * These are the modes encodingForMode knows; any other value maps to null.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_TWO = 2;
    public static final int MODE_DEFAULT = 3;
    public static final int MODE_THIRTEEN = 13;

    // Charset names used for the modes and as fallbacks
    private static final String[] strings = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

    /**
     * Copied from StringUtils.encoding once, when this class initialises; encode uses it for
     * MODE_DEFAULT when no fallback charset is found.
     */
    public static final String defaultEncoding = StringUtils.encoding;

    static {
        fallbackEncodings = new String[] {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
        };
    }

    /**
     * With alternate off, the preferred name is used only to test whether it is all ASCII, giving
     * asciiEncoding if so and nonAsciiEncoding otherwise. With alternate on, the name is returned
     * unchanged.
     */
    public static String chooseEncoding(String preferredEncoding){
        return Settings.alternate ? preferredEncoding : (isAscii(preferredEncoding) ? asciiEncoding : nonAsciiEncoding);
    }

    // MODE_TWO when the text holds a non-ASCII character, else MODE_NONE
    public static int scanCode(String text) {
        boolean alternate = Settings.alternate;
        int result = MODE_NONE;
        int pos = text.length();
        // Scans from the end. With alternate on, the last char is the only one examined and its
        // char code is returned in place of a mode, so "ab" gives 98. An empty text skips the loop
        // and gives MODE_NONE.
        while(--pos >= 0) {
            char ch = text.charAt(pos);
            if(alternate) {
                return ch;
            }
            if(ch > 127) {
                result = MODE_TWO;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first fallback charset whose encoding of ch is anything other than one lone '?'
     * byte, which is taken as the unmappable-character replacement; unsupported names are skipped.
     * With alternate on, only the first candidate is tried, and any result other than exactly one
     * byte accepts it. Returns null when no candidate qualifies.
     */
    public static String findEncoding(char ch) {
        int pos = 0;
        while(pos < fallbackEncodings.length) {
            String fallback = fallbackEncodings[pos];
            try {
                byte[] bytes = new String(new char[] { ch }).getBytes(fallback);
                if(Settings.alternate) {
                    if(bytes.length != 1) return fallback;
                } else if((bytes.length > 1 || (bytes.length == 1 && bytes[0] != '?'))) return fallback;
            } catch(UnsupportedEncodingException ex) {
            }
            if(Settings.alternate) break;
            pos++;
        }
        return null;
    }

    /**
     * Returns the charset found for the first non-ASCII char that has one; chars with no candidate
     * are passed over and the scan goes on. The result is null for empty or ASCII-only text. It is
     * always null with alternate on, because the loop breaks before any check.
     */
    public static String findNonAsciiEncoding(String text) {
        int pos = 0;
        while(pos < text.length()) {
            char ch = text.charAt(pos);
            if(Settings.alternate) break;

            if(ch > 127) {
                String fallback = findEncoding(ch);
                if(fallback != null) return fallback;
                pos++;
            } else {
                pos++;
            }
        }
        return null;
    }

    /**
     * MODE_DEFAULT reads StringUtils.encoding on each call rather than the defaultEncoding copy;
     * an unknown mode gives null, which the mode-based decode and encode turn into empty output.
     */
    public static String encodingForMode(int mode) {
        switch(mode) {
            case MODE_NONE: return strings[2];
            case MODE_TWO: return strings[0];
            case MODE_DEFAULT: return StringUtils.encoding;
            case MODE_THIRTEEN: return strings[3];
        }

        return null;
    }

    /**
     * Maps alias names onto table entries. equals is called on name, so name must not be null.
     * With alternate on, only extraAlias is mapped, and it maps to strings[3] instead of
     * strings[1].
     */
    public static String fallbackFor(String name) {
        if(Settings.alternate) {
            return name.equals(extraAlias) ? strings[3] : null;
        } else {
            if(name.equals(extraAlias)) return strings[1];
            if(name.equals(modeTwoAlias)) return strings[0];
            if(name.equals(asciiEncoding)) return strings[2];
            if(name.equals(nonAsciiEncoding)) return strings[3];
            return null;
        }
    }

    /**
     * Tries the named charset, then its fallback, then the platform default. With alternate on,
     * after a failure it returns the fallback name itself (null if there is none) instead of
     * decoded text.
     */
    public static String decode(byte[] bytes, String encoding) {
        try {
            return new String(bytes, encoding);
        } catch(UnsupportedEncodingException ex) {
            try {
                String fallback = fallbackFor(encoding);
                if(Settings.alternate) {
                    return fallback;
                } else {
                    if(fallback != null) {
                        return new String(bytes, fallback);
                    }
                }
            } catch(UnsupportedEncodingException ex1) {
            }

            // Reached when there is no fallback or the fallback is also unsupported.
            return new String(bytes);
        }
    }

    /**
     * An unknown mode gives an empty string. With alternate on, the charset name is returned
     * instead of decoded text.
     */
    public static String decode(byte[] bytes, int mode) {
        String encoding = encodingForMode(mode);
        if(Settings.alternate) {
            return encoding;
        } else {
            if(encoding == null) {
                return "";
            } else {
                return decode(bytes, encoding);
            }
        }
    }

    /**
     * Uses the same chain as decode: named charset, fallback, platform default. With alternate on,
     * after a failure it encodes the fallback name instead of the text.
     */
    public static byte[] encode(String text, String encoding) {
        try {
            return text.getBytes(encoding);
        } catch(UnsupportedEncodingException ex) {
            try {
                String fallback = fallbackFor(encoding);
                if(Settings.alternate) {
                    return fallback.getBytes(fallback);
                } else if(fallback != null) {
                    return text.getBytes(fallback);
                }
            } catch(UnsupportedEncodingException ex1) {
            }

            return text.getBytes();
        }
    }

    /**
     * MODE_DEFAULT with alternate off skips the mode table. ASCII-only text has no non-ASCII char
     * to match, so it is encoded with defaultEncoding.
     */
    public static byte[] encode(String text, int mode) {
        if(!Settings.alternate && mode == MODE_DEFAULT) {
            String fallback = findNonAsciiEncoding(text);
            return encode(text, (fallback != null) ? fallback : defaultEncoding);
        }

        String encoding = encodingForMode(mode);

        if(Settings.alternate) {
            return encode(encoding, encoding);
        }
        // An unknown mode gives an empty array, mirroring the empty string from the mode-based
        // decode.
        if(encoding == null) return new byte[0];

        return encode(text, encoding);
    }

    /**
     * Empty text counts as ASCII; the first char above 127 found from the end stops the scan.
     */
    public static boolean isAscii(String text) {
        boolean result = true;
        int pos = text.length();
        while(--pos >= 0) {
            if(text.charAt(pos) > 127) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Only static members are offered, so no instances are made.
     */
    private ByteCodec() {
    }

    // First stage of the literal decoding: only single characters are masked
    private static char[] decodeChars(String encoded) {
        char[] chars = encoded.toCharArray();
        int length;
        // Arrays of any length other than one come back unchanged; the loop body runs once, and
        // for a one-char array its single char is XORed with 18.
        do {
            length = chars.length;
            if(length != 1) {
                return chars;
            }
        } while(length == 0);
        chars[0] ^= 18;
        return chars;
    }

    /**
     * Works like the char masking in the other protocol classes but with its own five keys; it
     * changes the array in place and interns the result.
     */
    private static String decodeString(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            char key;

            switch(index % 5) {
                case 0: {
                    key = '0';
                    break;
                }
                case 1: {
                    key = 'W';
                    break;
                }
                case 2: {
                    key = '\'';
                    break;
                }
                case 3: {
                    key = 'Y';
                    break;
                }
                default: {
                    key = '\22';
                }
            }

            chars[index] = (char)(chars[index] ^ key);
            index++;
        }

        return new String(chars).intern();
    }
}
