/*
 * Reads and writes two values on one Preferences node: a text that defaults to empty and a flag
 * that defaults to true.
 */
package com.bravirel.jbuddy.settings;

import java.util.prefs.Preferences;

public class GeneralPrefs extends PreferenceStore {
	public static final String textKey;
	public static final String flagKey;
	public static final String defaultText = "";
	public static final boolean defaultFlag = true;

	// Strings are XOR-encoded with a five-character repeating key.
	static final String decode(String i) {
		char[] c = i.toCharArray();
		for (int t = 0; t < c.length; t++)
			c[t] ^= "Sx_Q ".charAt(t % 5);
		return new String(c).intern();
	}
	static {
		String[] i = new String[] {
			/*textKey*/
		    decode(""),
		    /*flagKey*/
		    decode("")
		};
		textKey = i[0];
		flagKey = i[1];
	}

	public GeneralPrefs(Preferences prefs) {
		super(prefs);
	}
	public String getText() {
		return prefs.get(textKey, defaultText);
	}
	public void setText(String value) {
		// Writes only when the value differs from what is stored, or from the default when unset;
		// a null value throws NullPointerException here.
		if (!value.equals(getText())) {
			prefs.put(textKey, value);
		}
	}
	public boolean isFlagged() {
		return prefs.getBoolean(flagKey, defaultFlag);
	}
	public void setFlagged(boolean value) {
		// Equal values are not written, so an unset flag keeps reading as defaultFlag.
		if (value != isFlagged()) {
			prefs.putBoolean(flagKey, value);
		}
	}
	
}
