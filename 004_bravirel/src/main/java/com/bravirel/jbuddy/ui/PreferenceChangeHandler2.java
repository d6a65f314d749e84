/*
 * Preference listener that re-applies a PreferenceStore's current preferences when either of two
 * watched keys changes. Changes to any other key are ignored.
 */
package com.bravirel.jbuddy.ui;

import java.util.prefs.PreferenceChangeEvent;

import com.bravirel.jbuddy.util.prefs.PreferenceListenerBase;

 class PreferenceChangeHandler2 extends PreferenceListenerBase {

	PreferenceChangeHandler2(PreferenceStore handler) {
		super();
		this.handler = handler;
	}
	
	public void preferenceChanged(PreferenceChangeEvent event) {
		String k = event.getKey();
		String kx = keys[0];

		// Keys are compared by identity, so a change matches only when event.getKey() returns the
		// same String instance as the interned entry in keys.
		if(k == kx) {
			handler.apply(handler.current());
			return;
		}

		if(k != keys[1])
			return;
		
		handler.apply(handler.current());
	}
	
	private final PreferenceStore handler;

	private static final String[] keys;
	static {
		// decodes the obfuscated texts
		String ks[] = { "", "" };
		for(int k = 0; k < ks.length; k++) {
			char[] c = ks[k].toCharArray();
			for(int i = 0; i < c.length; i++) {
				int key;
				switch(i % 5) {
				case 0: key = 71; break;
				case 1: key = 85; break;
				case 2: key = 95; break;
				case 3: key = 126; break;
				default: key = 10; break;
				}
				c[i] = (char) (c[i] ^ key);
			}
			ks[k] = new String(c).intern();
		}

		keys = ks;
	}
}
