/*
 * Reads the loggedIn flag from its preferences node, giving false when none is stored; this class
 * writes no value itself.
 */
package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * Log-in state kept between runs.
 */
public class LoginSettings extends PreferenceStore {
	public static final String loggedInKey = "loggedIn";
	public static final boolean defaultLoggedIn = false;

	public LoginSettings(Preferences prefs) {
		super(prefs);
	}
	public boolean isLoggedIn() {
		return prefs.getBoolean(loggedInKey, defaultLoggedIn);
	}
}
