/*
 * Keeps one panel's settings in its own preferences node: name, label, mode, duration and several
 * flags as keys, plus two child nodes, profile for a Profile and attributes for free-form name and
 * value pairs. Getters fall back to the default constants, and setters write only when the value
 * differs from the current one.
 */
package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

/**
 * One stored panel: its state, label and attributes.
 */
public class PanelEntry extends PreferenceStore {
	public static final String nameKey = "name";
	public static final String expandedKey = "expanded";
	public static final String modeKey = "mode";
	public static final String lockedKey = "locked";
	public static final String hiddenKey = "hidden";
	public static final String labelKey = "label";
	public static final String labelVisibleKey = "labelVisible";
	public static final String durationKey = "duration";
	public static final String notifyKey = "notify";
	public static final String profileKey = "profile";
	public static final String attributesKey = "attributes";
	public static final String defaultName = "";
	public static final boolean defaultExpanded = false;
	public static final int defaultMode = 0;
	public static final boolean defaultLocked = false;
	public static final boolean defaultHidden = false;
	public static final String defaultLabel = "";
	public static final boolean defaultLabelVisible = false;
	public static final int defaultDuration = 1080;
	public static final boolean defaultNotify = true;

	public PanelEntry(Preferences prefs) {
		super(prefs);
	}
	public Profile getProfile() {
		// Each call builds a new Profile over the profile child node, creating the node when it is
		// absent.
		return new Profile(prefs.node(profileKey));
	}
	public void setAttribute(String name, String value) {
		// Unlike the setters below, this writes even when the value is unchanged; the attributes
		// node is created on first use, and Preferences.put rejects a null name or value.
		prefs.node(attributesKey).put(name, value);
	}
	public String getName() {
		return prefs.get(nameKey, defaultName);
	}
	public void setName(String name) {
		// A name equal to the stored one, or to "" while none is stored, is not written; name must
		// not be null.
		if (!name.equals(getName())) {
			prefs.put(nameKey, name);
		}
	}
	public boolean isExpanded() {
		return prefs.getBoolean(expandedKey, defaultExpanded);
	}
	public void setExpanded(boolean expanded) {
		if (expanded != isExpanded()) {
			prefs.putBoolean(expandedKey, expanded);
		}
	}
	public int getMode() {
		return prefs.getInt(modeKey, defaultMode);
	}
	public void setMode(int mode) {
		// Mode 0 is the default, so setting 0 on a fresh entry stores nothing and the key stays
		// absent.
		if (mode != getMode()) {
			prefs.putInt(modeKey, mode);
		}
	}
	public boolean isLocked() {
		return prefs.getBoolean(lockedKey, defaultLocked);
	}
	public void setLocked(boolean locked) {
		if (locked != isLocked()) {
			prefs.putBoolean(lockedKey, locked);
		}
	}
	public boolean isHidden() {
		return prefs.getBoolean(hiddenKey, defaultHidden);
	}
	public void setHidden(boolean hidden) {
		if (hidden != isHidden()) {
			prefs.putBoolean(hiddenKey, hidden);
		}
	}
	public String getLabel() {
		return prefs.get(labelKey, defaultLabel);
	}
	public void setLabel(String label) {
		if (!label.equals(getLabel())) {
			prefs.put(labelKey, label);
		}
	}
	public boolean isLabelVisible() {
		return prefs.getBoolean(labelVisibleKey, defaultLabelVisible);
	}
	public void setLabelVisible(boolean labelVisible) {
		if (labelVisible != isLabelVisible()) {
			prefs.putBoolean(labelVisibleKey, labelVisible);
		}
	}
	public int getDuration() {
		return prefs.getInt(durationKey, defaultDuration);
	}
	public void setDuration(int duration) {
		// Setting 1080 on a fresh entry matches the default, so nothing is stored.
		if (duration != getDuration()) {
			prefs.putInt(durationKey, duration);
		}
	}
	public boolean isNotify() {
		return prefs.getBoolean(notifyKey, defaultNotify);
	}
	public void setNotify(boolean notify) {
		if (notify != isNotify()) {
			prefs.putBoolean(notifyKey, notify);
		}
	}
}
