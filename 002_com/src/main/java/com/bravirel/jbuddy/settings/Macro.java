/*
 * Keeps one macro's shared and enabled flags and its text in the node it is given, which
 * Preferences2.getMacro names after the alias. A macro counts as enabled, not shared, with empty
 * text until values are stored.
 */
package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * A text macro, stored under its alias.
 */
public class Macro extends PreferenceStore {
	public static final String sharedKey = "shared";
	public static final String enabledKey = "enabled";
	public static final String textKey = "text";
	public static final boolean defaultShared = false;
	public static final boolean defaultEnabled = true;
	public static final String defaultText = "";

	public Macro(Preferences prefs) {
		super(prefs);
	}
	public boolean isShared() {
		return prefs.getBoolean(sharedKey, defaultShared);
	}
	public void setShared(boolean shared) {
		if (shared != isShared()) {
			prefs.putBoolean(sharedKey, shared);
		}
	}
	public boolean isEnabled() {
		return prefs.getBoolean(enabledKey, defaultEnabled);
	}
	public void setEnabled(boolean enabled) {
		if (enabled != isEnabled()) {
			prefs.putBoolean(enabledKey, enabled);
		}
	}
	public String getText() {
		return prefs.get(textKey, defaultText);
	}
	public void setText(String text) {
		// text must not be null; an equal text is not written again.
		if (!text.equals(getText())) {
			prefs.put(textKey, text);
		}
	}
}
