package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * The stored panels of one profile owner, one child node per panel.
 */
public class PanelGroup extends PreferenceStore {

	public PanelGroup(Preferences prefs) {
		super(prefs);
	}
	public PanelEntry getEntry(String id) {
		return new PanelEntry(prefs.node(id));
	}
}
