/*
 * Reads and writes appearance settings in one preferences node, each getter falling back to its
 * default constant when the key is absent. The look-and-feel class name is delegated to the
 * LookAndFeelPreferences given at construction, which AppContext takes from a different node, and
 * colours come from a ColorSettings over the colors child node. Setters write only when the new
 * value differs from what the getter returns.
 */
package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * Appearance of the application: look and feel, colours, opacity.
 */
public class AppearanceSettings extends PreferenceStore {
	public static final String fontSizeKey = "fontSize";
	public static final String opacityKey = "opacity";
	public static final String translucentKey = "translucent";
	public static final String alwaysOnTopKey = "alwaysOnTop";
	public static final String animatedKey = "animated";
	public static final String decoratedKey = "decorated";
	public static final String colorsKey = "colors";
	public static final String themeKey = "theme";
	public static final int defaultFontSize = 10;
	public static final int defaultOpacity = 100;
	public static final boolean defaultTranslucent = false;
	public static final boolean defaultAlwaysOnTop = false;
	public static final boolean defaultAnimated = true;
	public static final boolean defaultDecorated = false;

	private LookAndFeelPreferences lookAndFeel;

	public AppearanceSettings(Preferences prefs, LookAndFeelPreferences lookAndFeel) {
		super(prefs);
		this.lookAndFeel = lookAndFeel;
	}
	public String getLookAndFeelClassName() {
		return lookAndFeel.getLookAndFeel();
	}
	public void setLookAndFeelClassName(String className) {
		lookAndFeel.setLookAndFeel(className);
	}
	public String getThemeClassName() {
		// Returns null when no theme is stored, since null is the default here.
		return prefs.get(themeKey, null);
	}
	public void setThemeClassName(String className) {
		// Null removes the key, so getThemeClassName returns null again; any other name is
		// compared first and written only on a change.
		if (className == null) {
			prefs.remove(themeKey);
		} else if (!className.equals(getThemeClassName())) {
			prefs.put(themeKey, className);
		}
	}
	public ColorSettings getColors() {
		// Builds a new wrapper on each call; the child node is created if it does not exist yet.
		return new ColorSettings(prefs.node(colorsKey));
	}
	public int getFontSize() {
		return prefs.getInt(fontSizeKey, defaultFontSize);
	}
	public void setFontSize(int fontSize) {
		// Skipping equal values avoids a write and a change event; setting 10 while nothing is
		// stored leaves the key absent, so the default keeps applying.
		if (fontSize != getFontSize()) {
			prefs.putInt(fontSizeKey, fontSize);
		}
	}
	public int getOpacity() {
		return prefs.getInt(opacityKey, defaultOpacity);
	}
	public void setOpacity(int opacity) {
		if (opacity != getOpacity()) {
			prefs.putInt(opacityKey, opacity);
		}
	}
	public boolean isTranslucent() {
		return prefs.getBoolean(translucentKey, defaultTranslucent);
	}
	public void setTranslucent(boolean translucent) {
		if (translucent != isTranslucent()) {
			prefs.putBoolean(translucentKey, translucent);
		}
	}
	public boolean isAlwaysOnTop() {
		return prefs.getBoolean(alwaysOnTopKey, defaultAlwaysOnTop);
	}
	public void setAlwaysOnTop(boolean alwaysOnTop) {
		if (alwaysOnTop != isAlwaysOnTop()) {
			prefs.putBoolean(alwaysOnTopKey, alwaysOnTop);
		}
	}
	public boolean isAnimated() {
		return prefs.getBoolean(animatedKey, defaultAnimated);
	}
	public void setAnimated(boolean animated) {
		if (animated != isAnimated()) {
			prefs.putBoolean(animatedKey, animated);
		}
	}
	public boolean isDecorated() {
		return prefs.getBoolean(decoratedKey, defaultDecorated);
	}
	public void setDecorated(boolean decorated) {
		if (decorated != isDecorated()) {
			prefs.putBoolean(decoratedKey, decorated);
		}
	}
}
