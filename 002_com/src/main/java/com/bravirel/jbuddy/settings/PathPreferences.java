/*
 * Stores a hidden flag and a location path in a java.util.prefs node held by PreferenceStore as
 * prefs. Key names and the default file name are decoded at class initialisation by xorToChars
 * followed by charsToString. Getters fall back to debugMode and defaultPath, and setters write
 * only on a change.
 */
package com.bravirel.jbuddy.settings;

import java.io.File;
import java.util.prefs.Preferences;

/**
 * Preferences holding a hidden flag and a location path.
 */
public class PathPreferences extends PreferenceStore {

    /**
     * Default for isHidden, so the flag reads false until stored.
     */
    public final static boolean debugMode = false;
    public final static String defaultPath;
    public final static String hidden;
    public final static String location = PathPreferences.charsToString(PathPreferences.xorToChars(""));
    static {
        hidden = charsToString(xorToChars(""));
        // Fixed at class initialisation from AppContext's data directory plus a decoded file name.
        defaultPath = AppContext.getDataDirectory()+ File.separator +charsToString(xorToChars(""));
    }

    public PathPreferences(final Preferences prefs) {
       super(prefs);
    }


    public boolean isHidden() {
        return prefs.getBoolean(hidden, debugMode);
    }

    /**
     * The stored value is compared to the effective current value, so storing the default on an
     * unset key writes nothing.
     */
    public void setHidden(final boolean value) {
        if ( value == this.isHidden() ) {
        } else {
            prefs.putBoolean(hidden, value);
        }
    }

    public String getLocation() {
        return prefs.get(location, defaultPath);
    }

    /**
     * A null value throws NullPointerException from equals before any write.
     */
    public void setLocation(final String value) {
        if( value.equals(this.getLocation()) ) {
        } else {
            prefs.put(location, value);
        }
    }

    /* A single-character string only has its first character XORed here. */
    private static char[] xorToChars(String data) {
        int x = 87;
        char[] provided = data.toCharArray();
        // Only one-character input is altered here. Combined with 108 at position 0, the net XOR
        // is 87 ^ 108 = 59.
        if ( provided.length < 2 ) {
            if ( provided.length != 0 ) {
                provided[0] ^= x;
            }
        }
        return provided;
    }

    /* Decodes the characters with a rolling five-value XOR key. */
    private static String charsToString(char[] chars) {
        int sz = chars.length;
        int pos = 0;
        while (pos < sz) {
            char ch = chars[pos];
            int xorVal;
            // Positions repeat every five with key values 108, 98, 56, 84, 87, and the array is
            // decoded in place.
            switch (pos % 5) {
                case 0: {
                    xorVal = 108;
                    break;
                }
                case 3: {
                    xorVal = 84;
                    break;
                }
                case 2: {
                    xorVal = 56;
                    break;
                }
                case 1: {
                    xorVal = 98;
                    break;
                }
                default: {
                    xorVal = 87;
                }
            }
            chars[pos] = (char) (ch ^ xorVal);
            pos++;
        }
        return (new String(chars)).intern();
    }

}
