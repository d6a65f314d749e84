/*
 * Provides typed getters and setters for application-wide settings, stored in the java.util.prefs
 * node passed to the constructor and held by PreferenceStore as prefs. Every key name, and the
 * file name in defaultLastPath, is built once when the class initialises by passing a literal
 * through xorToChars and then charsToString. Each getter returns the matching default constant
 * when its key is absent. Each setter writes only when the new value differs from what the getter
 * currently returns. getSubNode exposes the child node named by subNodeKey, wrapped in a
 * ChildPrefs.
 */
package com.bravirel.jbuddy.settings;

import java.io.File;
import java.util.prefs.Preferences;

import com.bravirel.jbuddy.ui.NodeKey;

/**
 * Application-level preferences.
 */
public class AppPreferences extends PreferenceStore {
    public final static String notificationsEnabledKey;
    public final static String soundEnabledKey;
    public final static String autoStartKey;
    public final static String startMinimizedKey;
    public final static String alwaysOnTopKey;
    public final static String opacityKey;
    public final static String hideOnCloseKey;
    public final static String timeoutKey;
    public final static String logEnabledKey;
    /**
     * These two keys are built here rather than in the static block below. All keys are still set
     * before any constructor or accessor can run.
     */
    public final static String darkThemeKey = charsToString(xorToChars(""));
    public final static String lastPathKey = charsToString(xorToChars(""));
    /**
     * Getters return these defaults when a key has never been stored. Because setters skip equal
     * values, setting the default on an unset key leaves the key absent.
     */
    public final static boolean defaultNotificationsEnabled = true;
    public final static boolean defaultSoundEnabled = true;
    public final static boolean defaultAutoStart = false;
    public final static boolean defaultStartMinimized = false;
    public final static boolean defaultAlwaysOnTop = false;
    /**
     * Opacity and timeout are plain ints with no range check in either getter or setter, so any
     * int stored is returned unchanged.
     */
    public final static int defaultOpacity = 100;
    public final static boolean defaultHideOnClose = false;
    public final static int defaultTimeout = 10;
    public final static boolean defaultLogEnabled = true;
    public final static boolean defaultDarkTheme = true;
    /**
     * This default depends on AppContext.getDataDirectory(), joined to a decoded file name with
     * the platform separator.
     */
    public final static String defaultLastPath;
    public final static String subNodeKey;

    static {
        soundEnabledKey = charsToString(xorToChars(""));
        subNodeKey = charsToString(xorToChars(""));
        timeoutKey = charsToString(xorToChars(""));
        autoStartKey = charsToString(xorToChars(""));
        logEnabledKey = charsToString(xorToChars(""));
        opacityKey = charsToString(xorToChars(""));
        hideOnCloseKey = charsToString(xorToChars(""));
        alwaysOnTopKey = charsToString(xorToChars(""));
        notificationsEnabledKey = charsToString(xorToChars(""));
        startMinimizedKey = charsToString(xorToChars(""));
        // Runs once at class initialisation, so later changes to the data directory do not alter
        // this default path.
        defaultLastPath = AppContext.getDataDirectory() + File.separator + charsToString(xorToChars(""));
    }

    public AppPreferences(final Preferences prefs) {
        super(prefs);
    }

    /**
     * Each call builds a new ChildPrefs. Preferences.node creates the child node if it does not
     * exist, so the first call may add a node to the store.
     */
    public ChildPrefs getSubNode() {
        return new ChildPrefs(prefs.node(subNodeKey), new NodeKey(subNodeKey));
    }


    public boolean isAutoStart() {
        return prefs.getBoolean(autoStartKey, defaultAutoStart);
    }

    /**
     * Every setter follows this pattern. It compares against the effective current value, stored
     * or default, and calls put only on a change, avoiding redundant writes.
     */
    public void setAutoStart(final boolean value) {
        if ( value == isAutoStart() ) {
        } else {
            prefs.putBoolean(autoStartKey, value);
        }
    }

    public boolean isNotificationsEnabled() {
        return prefs.getBoolean(notificationsEnabledKey, defaultNotificationsEnabled);
    }

    public void setNotificationsEnabled(final boolean value) {
        if ( value == isNotificationsEnabled() ) {
        } else {
            prefs.putBoolean(notificationsEnabledKey, value);
        }
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean(soundEnabledKey, defaultSoundEnabled);
    }

    public void setSoundEnabled(final boolean value) {
        if ( value == isSoundEnabled() ) {
        } else {
            prefs.putBoolean(soundEnabledKey, value);
        }
    }

    public boolean isStartMinimized() {
        return prefs.getBoolean(startMinimizedKey, defaultStartMinimized);
    }

    public void setStartMinimized(final boolean value) {
        if ( value == isStartMinimized() ) {
        } else {
            prefs.putBoolean(startMinimizedKey, value);
        }
    }

    public boolean isAlwaysOnTop() {
        return prefs.getBoolean(alwaysOnTopKey, defaultAlwaysOnTop);
    }

    public void setAlwaysOnTop(final boolean value) {
        if ( value == isAlwaysOnTop() ) {
        } else {
            prefs.putBoolean(alwaysOnTopKey, value);
        }
    }

    public int getOpacity() {
        return prefs.getInt(opacityKey, defaultOpacity);
    }

    public void setOpacity(final int value) {
        if ( value == this.getOpacity() ) {
        } else {
            prefs.putInt(opacityKey, value);
        }
    }

    public boolean isHideOnClose() {
        return prefs.getBoolean(hideOnCloseKey, defaultHideOnClose);
    }

    public void setHideOnClose(final boolean value) {
        if ( value == isHideOnClose() ) {
        } else {
            prefs.putBoolean(hideOnCloseKey, value);
        }
    }

    public int getTimeout() {
        return prefs.getInt(timeoutKey, defaultTimeout);
    }

    public void setTimeout(final int value) {
        if ( value == this.getTimeout() ) {
        } else {
            prefs.putInt(timeoutKey, value);
        }
    }

    public boolean isLogEnabled() {
        return prefs.getBoolean(logEnabledKey, defaultLogEnabled);
    }

    public void setLogEnabled(final boolean v) {
        if ( v == isLogEnabled() ) {
        } else {
            prefs.putBoolean(logEnabledKey, v);
        }
    }

    public boolean isDarkTheme() {
        return prefs.getBoolean(darkThemeKey, defaultDarkTheme);
    }

    public void setDarkTheme(final boolean v) {
        if ( v == isDarkTheme() ) {
        } else {
            prefs.putBoolean(darkThemeKey, v);
        }
    }

    public String getLastPath() {
        return prefs.get(lastPathKey, defaultLastPath);
    }

    /**
     * equals is called on the argument, so a null path throws NullPointerException before anything
     * is written.
     */
    public void setLastPath(final String data) {
        if ( data.equals(this.getLastPath()) ) {
        } else {
            prefs.put(lastPathKey, data);
        }
    }

    /* A single-character string only has its first character XORed here. */
    private static char[] xorToChars(String data) {
        // 0x71 is 113, the same value charsToString applies where pos % 5 is 4.
        int x = 0x71;
        char[] provided = data.toCharArray();
        // Only a one-character array is changed; empty arrays and longer ones return unchanged.
        // For one character, charsToString then applies 110 at position 0, so the net XOR is 113 ^
        // 110 = 31.
        if ( provided.length < 2 ) {
            if ( provided.length != 0 ) {
                provided[0] ^= x;
            }
        }
        return provided;
    }

    /* Decodes the characters with a rolling five-value XOR key. */
    private static String charsToString(char[] chars) {
        // The passed array is overwritten in place with the decoded characters.
        int sz = chars.length;
        int pos = 0;
        while (pos < sz) {
            char ch = chars[pos];
            int xorVal;
            // The key repeats every five positions: 110, 60, 110, 99, 113. For example, position 7
            // gives 7 % 5 = 2, so 110.
            switch (pos % 5) {
                case 0: {
                    xorVal = 110;
                    break;
                }
                case 3: {
                    xorVal = 99;
                    break;
                }
                case 2: {
                    xorVal = 110;
                    break;
                }
                case 1: {
                    xorVal = 60;
                    break;
                }
                default: {
                    xorVal = 113;
                }
            }
            chars[pos] = (char) (ch ^ xorVal);
            pos++;
        }
        // Interning makes equal results share one String instance.
        return (new String(chars)).intern();
    }

}
