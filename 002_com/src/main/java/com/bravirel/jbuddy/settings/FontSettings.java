/*
 * Keeps whether a replacement font is enabled and its name in one preferences node, off and Dialog
 * by default.
 */
package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * The font used in place of the look and feel's own.
 */
public class FontSettings extends PreferenceStore {
	public static final String enabledKey = "enabled";
	public static final String nameKey = "name";
	public static final boolean defaultEnabled = false;
	public static final String defaultName = "Dialog";

	public FontSettings(Preferences prefs) {
		super(prefs);
	}
	public boolean isEnabled() {
		return prefs.getBoolean(enabledKey, defaultEnabled);
	}
	public void setEnabled(boolean enabled) {
		if (enabled != isEnabled()) {
			prefs.putBoolean(enabledKey, enabled);
		}
	}
	public String getName() {
		return prefs.get(nameKey, defaultName);
	}
	public void setName(String name) {
		// Passing the current name, or Dialog while none is stored, writes nothing; name must not
		// be null.
		if (!name.equals(getName())) {
			prefs.put(nameKey, name);
		}
	}
}
