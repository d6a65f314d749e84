/*
 * Wraps one preferences node with an enabled switch, on by default, and hands out child nodes by
 * name: per entry id, per macro alias and the tree options node.
 */
package com.bravirel.jbuddy.settings;

import com.bravirel.jbuddy.ui.BuddyNode;

import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

/**
 * A group of settings with a master switch and one child node per entry.
 */
public class Preferences2 extends PreferenceStore {
	public static final String enabledKey = "enabled";
	public static final String treeKey = "tree";
	public static final boolean defaultEnabled = true;

	public Preferences2(Preferences prefs) {
		super(prefs);
	}
	public Preferences getNode() {
		return prefs;
	}
	public void addPreferenceChangeListener(PreferenceChangeListener listener) {
		// Registers on this node only, so changes made through forEntry or getMacro in child nodes
		// are not reported.
		prefs.addPreferenceChangeListener(listener);
	}
	public boolean isEnabled() {
		return prefs.getBoolean(enabledKey, defaultEnabled);
	}
	public void setEnabled(boolean enabled) {
		if (enabled != isEnabled()) {
			prefs.putBoolean(enabledKey, enabled);
		}
	}
	public Preferences2 forEntry(String id) {
		// forEntry and getMacro both use the plain child name, so an id equal to an alias
		// addresses the same node.
		return new Preferences2(prefs.node(id));
	}
	public Preferences2 findNode(BuddyNode node) {
		return forEntry(node.getAccount().getId());
	}
	public Macro getMacro(String alias) {
		return new Macro(prefs.node(alias));
	}
	public Preferences getTreeOptions() {
		return prefs.node(treeKey);
	}
}
