package com.bravirel.jbuddy.html;

/*The eight colours of the ANSI SGR colour codes 30-37; -1 for another number.*/

public class AnsiColors {
	private static final int[] colors = {
		0x000000, 0xAA0000, 0x00AA00, 0xAA5500, 0x0000AA, 0xAA00AA, 0x00AAAA, 0xAAAAAA
	};

	public static int toColor(int code) {
		return code >= 0 && code < colors.length ? colors[code] : -1;
	}
}
