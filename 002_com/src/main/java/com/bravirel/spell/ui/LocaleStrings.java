/*
 * Provides a single shared LocaleStrings, created on the first getInstance call by passing
 * strings[1] and a one-element array of strings[0] to the superclass constructor. getInstance is
 * synchronized so concurrent first calls create only one instance.
 */
package com.bravirel.spell.ui;

import com.bravirel.utils.DebugFlags;

public class LocaleStrings extends DebugFlags {
	private static LocaleStrings instance;

	private final static String firstString; /* scrambled */
	private final static String[] strings; /* scrambled */

	public static synchronized LocaleStrings getInstance() {
		if (instance == null) {
			instance = new LocaleStrings();
		}

		return instance;
	}

	private LocaleStrings() {
		super(strings[1], new String[] { strings[0] });
	}

// Decodes an obfuscated string literal with a cyclic five-byte XOR mask.
private static String unscrambleString(char[] chars) {
for (int i = 0; i < chars.length; i++) {
int v;
switch (i % 5) {
case 0: v = 0x58; break;
case 1: v = 0x65; break;
case 2: v = 0x0F; break;
case 3: v = 0x60; break;
default: v = 0x60; break;
}
// The XOR rewrites the caller's array in place before it becomes the returned string.
chars[i] ^= v;
}
return new String(chars).intern();
}

	static {
		/* scrambled */
		firstString = unscrambleString("".toCharArray());
		strings = new String[2];
		strings[0] = unscrambleString("".toCharArray());
		strings[1] = unscrambleString("".toCharArray());
	}
}
