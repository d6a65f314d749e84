/*
 * Reads and writes the main window's options in a Preferences node through PreferenceStore. Each
 * getter falls back to its default constant when nothing is stored. Each setter first reads the
 * stored value and writes only when the new one differs, so an unchanged value triggers no
 * preference write or change event.
 */
package com.bravirel.jbuddy.ui.config;

import com.bravirel.jbuddy.settings.PreferenceStore;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

/**
 * Settings of the main window.
 */
public class Settings extends PreferenceStore {
	public static final String alwaysOnTopKey = "alwaysOnTop";
	public static final String boundsKey = "bounds";
	public static final String exitOnCloseKey = "exitOnClose";
	public static final String hideOnMinimizeKey = "hideOnMinimize";
	public static final boolean defaultAlwaysOnTop = false;
	/**
	 * The default handed to getRectangle when no bounds are stored.
	 */
	public static final Rectangle defaultBounds = null;
	public static final boolean defaultExitOnClose = false;
	public static final boolean defaultHideOnMinimize = false;

	public Settings(Preferences prefs) {
		super(prefs);
	}
	public Preferences getPreferences() {
		return prefs;
	}
	public boolean isAlwaysOnTop() {
		return prefs.getBoolean(alwaysOnTopKey, defaultAlwaysOnTop);
	}
	public void setAlwaysOnTop(boolean alwaysOnTop) {
		if (alwaysOnTop != isAlwaysOnTop()) {
			prefs.putBoolean(alwaysOnTopKey, alwaysOnTop);
		}
	}
	public Rectangle getBounds() {
		return getRectangle(boundsKey, defaultBounds);
	}
	public void setBounds(Rectangle bounds) {
		// The bounds must not be null. The stored rectangle may be null, for example on a first
		// run; equals then returns false and the bounds are written.
		if (!bounds.equals(getBounds())) {
			setRectangle(boundsKey, bounds);
		}
	}
	public boolean isExitOnClose() {
		return prefs.getBoolean(exitOnCloseKey, defaultExitOnClose);
	}
	public void setExitOnClose(boolean exitOnClose) {
		if (exitOnClose != isExitOnClose()) {
			prefs.putBoolean(exitOnCloseKey, exitOnClose);
		}
	}
	public boolean isHideOnMinimize() {
		return prefs.getBoolean(hideOnMinimizeKey, defaultHideOnMinimize);
	}
	public void setHideOnMinimize(boolean hideOnMinimize) {
		if (hideOnMinimize != isHideOnMinimize()) {
			prefs.putBoolean(hideOnMinimizeKey, hideOnMinimize);
		}
	}
}
