/*
 * Listens for preference changes for an options panel and makes it reload its settings only when
 * the changed key matches one fixed key. That key is decoded once at class load by XORing each
 * char with a key cycling over five values by position. Changes to every other key are ignored.
 */
package com.bravirel.jbuddy.ui;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

class PreferenceListener implements PreferenceChangeListener {
    private final OptionsPanel owner;

    private static final String preferenceKey;

    // decodes the obfuscated preference key
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        preferenceKey = new String(chars).intern();
    }

    PreferenceListener(OptionsPanel owner) {
        this.owner = owner;
    }

    public void preferenceChange(PreferenceChangeEvent event) {
        // Comparing against the decoded key avoids a null check on it, because equals only needs
        // the event's key to be non-null.
        if(event.getKey().equals(preferenceKey))
            OptionsPanel.accessLoadSettings(owner);
    }
}
