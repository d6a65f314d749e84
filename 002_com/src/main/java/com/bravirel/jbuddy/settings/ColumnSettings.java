/*
 * Keeps the font name and size of the buddy list columns in one preferences node, defaulting to
 * Dialog at size 12.
 */
package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * Font of the buddy list columns.
 */
public class ColumnSettings extends PreferenceStore {
	public static final String fontNameKey = "fontName";
	public static final String fontSizeKey = "fontSize";
	public static final String defaultFontName = "Dialog";
	public static final int defaultFontSize = 12;

	public ColumnSettings(Preferences prefs) {
		super(prefs);
	}
	public String getFontName() {
		return prefs.get(fontNameKey, defaultFontName);
	}
	public void setFontName(String fontName) {
		// Writes only when the name differs from the current one, default included; a null name
		// throws NullPointerException from equals.
		if (!fontName.equals(getFontName())) {
			prefs.put(fontNameKey, fontName);
		}
	}
	public int getFontSize() {
		return prefs.getInt(fontSizeKey, defaultFontSize);
	}
	public void setFontSize(int fontSize) {
		if (fontSize != getFontSize()) {
			prefs.putInt(fontSizeKey, fontSize);
		}
	}
}
