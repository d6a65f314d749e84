package com.bravirel.utils;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Flow flag of the Mac utilities; <code>false</code> takes the plain path.
 * Also the base of the string holders (<code>ui.SharedBase</code>,
 * <code>spell.ui.LocaleStrings</code>): they name their resource bundles, and a
 * key that no bundle holds stands for itself.
 */
public class DebugFlags {

    public static boolean enabled;

    private ResourceBundle[] bundles = new ResourceBundle[0];

    public DebugFlags() {
    }

    protected DebugFlags(String name) {
        this(name, new String[0]);
    }

    protected DebugFlags(String name, String[] moreNames) {
        bundles = new ResourceBundle[moreNames.length + 1];
        for (int i = 0; i < bundles.length; i++) {
            try {
                bundles[i] = ResourceBundle.getBundle(i == 0 ? name : moreNames[i - 1]);
            } catch (MissingResourceException e) {
            }
        }
    }

    public String getString(String key) {
        for (int i = 0; i < bundles.length; i++) {
            if (bundles[i] != null && bundles[i].containsKey(key))
                return bundles[i].getString(key);
        }
        return key;
    }

    /** The image whose resource path the key names, or <code>null</code>. */
    public Icon getIcon(String key) {
        String path = getString(key);
        URL url = path.length() == 0 ? null : getClass().getResource(path);
        return url == null ? null : new ImageIcon(url);
    }
}
