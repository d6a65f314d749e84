/*
 * Keeps the header's visibility and text in one preferences node; the header counts as visible
 * with empty text until values are stored.
 */
package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * The header shown above the buddy list.
 */
public class HeaderSettings extends PreferenceStore {
	public static final String visibleKey = "visible";
	public static final String textKey = "text";
	public static final boolean defaultVisible = true;
	public static final String defaultText = "";

	public HeaderSettings(Preferences prefs) {
		super(prefs);
	}
	public boolean isVisible() {
		return prefs.getBoolean(visibleKey, defaultVisible);
	}
	public void setVisible(boolean visible) {
		if (visible != isVisible()) {
			prefs.putBoolean(visibleKey, visible);
		}
	}
	public String getText() {
		return prefs.get(textKey, defaultText);
	}
	public void setText(String text) {
		// Writes only on a change; setting "" while no text is stored leaves the key absent.
		if (!text.equals(getText())) {
			prefs.put(textKey, text);
		}
	}
}
