package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * Named values kept for other parts of the application.
 */
public class ObjectSettings extends PreferenceStore {

	public ObjectSettings(Preferences prefs) {
		super(prefs);
	}
	public void put(String name, String value) {
		prefs.put(name, value);
	}
}
