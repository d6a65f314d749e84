/*
 * Stores look-and-feel choices in a java.util.prefs node held by PreferenceStore as prefs. Key
 * names are built at class initialisation through xorToChars and charsToString. Two defaults are
 * computed then from ActivityFlags, a system-property check and UIManager's system look-and-feel
 * class name. Getters fall back to those defaults when a key is absent, and setters write only
 * when the value changes.
 */
package com.bravirel.jbuddy.settings;

import com.bravirel.utils.ActivityFlags;
import com.bravirel.utils.PropertyCheck;

import java.util.prefs.Preferences;

import javax.swing.UIManager;

/**
 * Public class for storing and accessing application look and feel preferences.
 */
public class LookAndFeelPreferences extends PreferenceStore {

    /**
     * True only when the property check passes and at least one of the two activity flags is set.
     * It serves as the default for isUseSystemLookAndFeel.
     */
    public final static boolean autoDetect;
    public final static String customLafClass = charsToString(xorToChars(""));

    public final static String defaultLookAndFeel;
    /**
     * Declared before the static block, so this array is filled before computeDefaultLookAndFeel
     * reads it. Moving the array below the block would make that method see null.
     */
    private final static String[] lafNames = {
            charsToString(xorToChars("")),
            charsToString(xorToChars("")),
            charsToString(xorToChars("")),
            charsToString(xorToChars(""))
    };
    public final static boolean forceDefault = false;
    public final static String lookAndFeel = charsToString(xorToChars(""));
    /**
     * A null default means getCustomLafClass returns null until a class name is stored.
     */
    public final static String customTheme = null;
    public final static String useSystemLookAndFeel = charsToString(xorToChars(""));
    public final static String verboseLaf = charsToString(xorToChars(""));
    static {
        autoDetect = (PropertyCheck.compareSystemProperty(charsToString(xorToChars(""))) == true &&
                (ActivityFlags.isPrimaryFlagSet() == true || ActivityFlags.isSecondaryFlagSet() == true));
        defaultLookAndFeel = computeDefaultLookAndFeel();
    }

    public LookAndFeelPreferences(final Preferences prefs) {
        super(prefs);
    }


    public boolean isUseSystemLookAndFeel() {
        return prefs.getBoolean(useSystemLookAndFeel, autoDetect);
    }

    public void setUseSystemLookAndFeel(final boolean useSystem) {
        if ( useSystem == isUseSystemLookAndFeel() ) {
        } else {
            prefs.putBoolean(useSystemLookAndFeel, useSystem);
        }
    }

    public String getLookAndFeel() {
        return prefs.get(lookAndFeel, defaultLookAndFeel);
    }

    public void setLookAndFeel(final String laf) {
        if ( laf.equals(this.getLookAndFeel()) ) {
        } else {
            prefs.put(lookAndFeel, laf);
        }
    }

    public boolean isVerboseLaf() {
        // The default reused here is forceDefault, so verbose output is off until set.
        return prefs.getBoolean(verboseLaf, forceDefault);
    }

    public void setVerboseLaf(final boolean v) {
        if ( v == this.isVerboseLaf() ) {
        } else {
            prefs.putBoolean(verboseLaf, v);
        }
    }

    public String getCustomLafClass() {
        return prefs.get(customLafClass, customTheme);
    }

    /**
     * Against an unset key the current value is null, so equals is false and put is called;
     * Preferences.put rejects a null value, and a null className throws before that.
     */
    public void setCustomLafClass(String className) {
        if ( className.equals(this.getCustomLafClass()) ) {
        } else {
            prefs.put(customLafClass, className);
        }
    }

    /**
     * Chooses by priority: primary flag gives entry 0, then secondary flag gives entry 3.
     * Otherwise the system class name is returned only if it equals entry 2, and entry 1 replaces
     * it in every other case.
     */
    private static String computeDefaultLookAndFeel() {
        if (ActivityFlags.isPrimaryFlagSet() == true)
            return (lafNames[0]);
        if (ActivityFlags.isSecondaryFlagSet() == true)
            return (lafNames[3]);

        /* The system look and feel is kept only when it is the expected one */
        String s = UIManager.getSystemLookAndFeelClassName();

        if (!s.equals(lafNames[2]))
            return lafNames[1];

        return s;
    }

    /* A single-character string only has its first character XORed here. */
    private static char[] xorToChars(String data) {
        // 42 matches the charsToString value where pos % 5 is 4. For one character the net XOR is
        // 42 ^ 85 = 127.
        int x = 42;
        char[] provided = data.toCharArray();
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
            // The five-position key is 85, 98, 21, 4, 42. For example, position 6 gives 6 % 5 = 1,
            // so 98.
            switch (pos % 5) {
                case 0: {
                    xorVal = 85;
                    break;
                }
                case 3: {
                    xorVal = 4;
                    break;
                }
                case 2: {
                    xorVal = 21;
                    break;
                }
                case 1: {
                    xorVal = 98;
                    break;
                }
                default: {
                    xorVal = 42;
                }
            }
            chars[pos] = (char) (ch ^ xorVal);
            pos++;
        }
        // Decoding overwrites the passed array; the interned result lets equal keys share one
        // instance.
        return (new String(chars)).intern();
    }

}
