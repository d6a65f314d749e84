/*
 * Keeps the side panel's size, name and visibility in the panels node, and hands out one
 * PanelGroup per NodeKey, each in a child node named by the key's id.
 */
package com.bravirel.jbuddy.settings;

import com.bravirel.jbuddy.ui.NodeKey;
import java.util.prefs.Preferences;

/**
 * The side panel, and the stored panels of every profile owner.
 */
public class PanelSettings extends PreferenceStore {
	public static final String sizeKey = "size";
	public static final String nameKey = "name";
	public static final String visibleKey = "visible";
	public static final int DEFAULT_SIZE = 200;
	public static final String defaultName = "";
	public static final boolean defaultVisible = false;

	public PanelSettings(Preferences prefs) {
		super(prefs);
	}
	public PanelGroup getGroup(NodeKey key) {
		// The id names the child node, so two keys with the same id share one group; the node is
		// created if absent.
		return new PanelGroup(prefs.node(key.getId()));
	}
	public int getSize() {
		return prefs.getInt(sizeKey, DEFAULT_SIZE);
	}
	public void setSize(int size) {
		// Size 200 is the default, so storing 200 on a fresh node writes nothing.
		if (size != getSize()) {
			prefs.putInt(sizeKey, size);
		}
	}
	public String getName() {
		return prefs.get(nameKey, defaultName);
	}
	public void setName(String name) {
		if (!name.equals(getName())) {
			prefs.put(nameKey, name);
		}
	}
	public boolean isVisible() {
		return prefs.getBoolean(visibleKey, defaultVisible);
	}
	public void setVisible(boolean visible) {
		if (visible != isVisible()) {
			prefs.putBoolean(visibleKey, visible);
		}
	}
}
