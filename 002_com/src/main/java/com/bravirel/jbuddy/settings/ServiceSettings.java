package com.bravirel.jbuddy.settings;

import java.io.File;
import java.util.prefs.Preferences;

/**
 * Settings of the options service: the file that holds its registry.
 */
public class ServiceSettings extends PreferenceStore {
	public static final String registryNameKey = "registryName";
	public static final String defaultRegistryName = AppContext.getDataDirectory() + File.separator + "registry";

	public ServiceSettings(Preferences prefs) {
		super(prefs);
	}
	public Preferences getPreferences() {
		return prefs;
	}
	public String getRegistryName() {
		return prefs.get(registryNameKey, defaultRegistryName);
	}
}
