package com.bravirel.jbuddy.html;

/*The Java encodings of RTF's code pages and font character sets.*/

class TypeNames {
	/*character set, code page*/
	private static final int[][] charsets = {
		{0, 1252}, {128, 932}, {129, 949}, {134, 936}, {136, 950}, {161, 1253}, {162, 1254},
		{163, 1258}, {177, 1255}, {178, 1256}, {186, 1257}, {204, 1251}, {222, 874}, {238, 1250}
	};

	static String encodingFor(int codePage) {
		return "Cp" + codePage;
	}

	/*null for a character set with no code page*/
	static String nameFor(int charset) {
		for (int i = 0; i < charsets.length; i++) {
			if (charsets[i][0] == charset) {
				return encodingFor(charsets[i][1]);
			}
		}
		return null;
	}
}
