/*
 * Stores the buddy list's foreground and background colours and its font name, size, bold, italic
 * and gradient flags in one preferences node. The colours go through getColor and setColor of
 * PreferenceStore with Color defaults, the rest through the typed Preferences calls. Every setter
 * first compares with the current value, default included, and writes only on a change.
 */
package com.bravirel.jbuddy.settings;

import java.awt.Color;
import java.util.prefs.Preferences;

/**
 * Colours and font of the buddy list.
 */
public class ColorSettings extends PreferenceStore {
	public static final String foregroundKey = "foreground";
	public static final String backgroundKey = "background";
	public static final String boldKey = "bold";
	public static final String italicKey = "italic";
	public static final String fontNameKey = "fontName";
	public static final String fontSizeKey = "fontSize";
	public static final String gradientKey = "gradient";
	public static final Color defaultForeground = Color.black;
	public static final Color defaultBackground = Color.white;
	public static final boolean defaultBold = false;
	public static final boolean defaultItalic = false;
	public static final String defaultFontName = "Dialog";
	public static final int defaultFontSize = 12;
	public static final boolean defaultGradient = false;

	public ColorSettings(Preferences prefs) {
		super(prefs);
	}
	public Color getForeground() {
		return getColor(foregroundKey, defaultForeground);
	}
	public void setForeground(Color foreground) {
		// Calls equals on the argument, so foreground must not be null; Color.equals compares the
		// packed RGB and alpha value, so an equal colour in another instance is not written.
		if (!foreground.equals(getForeground())) {
			setColor(foregroundKey, foreground);
		}
	}
	public Color getBackground() {
		return getColor(backgroundKey, defaultBackground);
	}
	public void setBackground(Color background) {
		if (!background.equals(getBackground())) {
			setColor(backgroundKey, background);
		}
	}
	public boolean isBold() {
		return prefs.getBoolean(boldKey, defaultBold);
	}
	public void setBold(boolean bold) {
		if (bold != isBold()) {
			prefs.putBoolean(boldKey, bold);
		}
	}
	public boolean isItalic() {
		return prefs.getBoolean(italicKey, defaultItalic);
	}
	public void setItalic(boolean italic) {
		if (italic != isItalic()) {
			prefs.putBoolean(italicKey, italic);
		}
	}
	public String getFontName() {
		return prefs.get(fontNameKey, defaultFontName);
	}
	public void setFontName(String fontName) {
		// fontName must not be null; a name equal to the stored one, or to "Dialog" while none is
		// stored, causes no write.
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
	public boolean isGradient() {
		return prefs.getBoolean(gradientKey, defaultGradient);
	}
	public void setGradient(boolean gradient) {
		if (gradient != isGradient()) {
			prefs.putBoolean(gradientKey, gradient);
		}
	}
}
