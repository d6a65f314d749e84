/*
 * Wraps one Preferences node whose children are item nodes. getChild opens a child as ItemPrefs
 * tagged with the stored NodeKey, getChildNames lists the children, and createUniqueName picks a
 * UniqueId name that no child uses yet. The node also holds its own enabled flag, which reads as
 * true while unset.
 */
package com.bravirel.jbuddy.settings;

import com.bravirel.util.UniqueId;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.ui.NodeKey;
import com.bravirel.jbuddy.util.prefs.ItemPrefs;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class ChildPrefs extends PreferenceStore {
	private NodeKey nodeKey;
	public static final String enabledKey;
	public static final boolean defaultEnabled = true;

	// Strings are XOR-encoded with a five-character repeating key.
	static final String decode(String i) {
		char[] c = i.toCharArray();
		for (int t = 0; t < c.length; t++)
			c[t] ^= "r+\\x,".charAt(t % 5);
		return new String(c).intern();
	}
	static {
		String[] i = new String[] {
			/*enabledKey*/
		    decode("")
		};
		enabledKey = i[0];
	}

	public ChildPrefs(Preferences prefs, NodeKey nodeKey) {
		super(prefs);
		this.nodeKey = nodeKey;
	}
	public ItemPrefs getChild(String name) {
		return new ItemPrefs(
			prefs.node(name),
			nodeKey);
	}
	public String[] getChildNames() {
		try {
			return prefs.childrenNames();
		} catch (BackingStoreException e) {
			// A BackingStoreException is printed and an empty array is returned, so callers see no
			// children instead of an error.
			e.printStackTrace();
		}
		return new String[0];
	}
	public String createUniqueName() {
		boolean q = Settings.stateFlag;
		String name = UniqueId.create().toString();
		try {
			// Draws a new id while a child of that name exists. With Settings.stateFlag set it
			// stops after one redraw, and a backing-store failure returns the last id drawn.
			while (prefs.nodeExists(name)) {
				name = UniqueId.create().toString();
				if (q)
					break;
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
		return name;
	}
	public boolean isEnabled() {
		return prefs.getBoolean(enabledKey,
			defaultEnabled);
	}
	public void setEnabled(boolean enabled) {
		// Skipping equal values leaves an unset key absent, so it keeps following defaultEnabled.
		if (enabled != isEnabled()) {
			prefs.putBoolean(enabledKey, enabled);
		}
	}
}
