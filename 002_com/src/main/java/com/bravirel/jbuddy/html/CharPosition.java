package com.bravirel.jbuddy.html;

/*The 16 colours of the IRC colour codes: toColor gives the RGB value of a
 *code, toPosition the code of an RGB value; -1 when there is none.*/

public class CharPosition {
	private static final int[] colors = {
		0xFFFFFF, 0x000000, 0x00007F, 0x009300, 0xFF0000, 0x7F0000, 0x9C009C, 0xFC7F00,
		0xFFFF00, 0x00FC00, 0x009393, 0x00FFFF, 0x0000FC, 0xFF00FF, 0x7F7F7F, 0xD2D2D2
	};

	public static int toColor(int code) {
		return code >= 0 && code < colors.length ? colors[code] : -1;
	}

	public static int toPosition(int rgb) {
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == rgb) {
				return i;
			}
		}
		return -1;
	}
}
