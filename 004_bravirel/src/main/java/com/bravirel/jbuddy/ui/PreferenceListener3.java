/*
 * Reapplies preferences to its PreferenceStore owner only when the changed key equals
 * preferenceKey; changes to any other key are ignored.
 */
package com.bravirel.jbuddy.ui;

import java.util.prefs.PreferenceChangeEvent;

import com.bravirel.jbuddy.util.prefs.PreferenceListenerBase;

public class PreferenceListener3 extends PreferenceListenerBase {
    private final PreferenceStore owner;
    /**
     * Computed once when the class loads; every change event is compared against it.
     */
    private static final String preferenceKey;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // The key is decoded by XOR-ing its characters with a five-value key.
        while (index < length) {
            switch (index % 5) {
                case 0:
                    chars[index] ^= 98;
                    break;

                case 1:
                    chars[index] ^= 19;
                    break;

                case 2:
                    chars[index] ^= 98;
                    break;

                case 3:
                    chars[index] ^= 7;
                    break;

                default:
                    chars[index] ^= 123;
                    break;

            }
            index += 1;
        }
        preferenceKey = new String(chars).intern();
    }

    protected PreferenceListener3(PreferenceStore owner) {
        super();
        this.owner = owner;
    }

    public void preferenceChanged(PreferenceChangeEvent event) {
        // The key comparison is exact. On a match, the owner receives the full preference set from
        // the PreferenceStore singleton, not just the changed value.
        if (event.getKey().equals(preferenceKey)) {
            owner.apply(PreferenceStore.getInstance().getPreferences());
        }
    }
}
