/*
 * Watches preference changes and, when the changed key equals prefKey, passes its ActionController
 * to ActionController.applyPreference; changes to any other key are ignored.
 */
package com.bravirel.jbuddy.ui;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

class PreferenceListener implements PreferenceChangeListener {
	private final ActionController	owner;
	private static final String		prefKey;

	static {
		char[] chars = "".toCharArray();
		int i = 0;
		// XOR-decodes the literal in place
		while (i < chars.length) {
			int key;
			// The key cycles with period five over the character index.
			switch (i % 5) {
				case 0:
					key = 52;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 4;
					break;
				default:
					key = 61;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		prefKey = new String(chars).intern();
	}

	PreferenceListener(ActionController owner) {
		this.owner = owner;
	}

	public void preferenceChange(PreferenceChangeEvent e) {
		// The key match is exact and case-sensitive.
		if (e.getKey().equals(prefKey))
			ActionController.applyPreference(this.owner);
	}
}
