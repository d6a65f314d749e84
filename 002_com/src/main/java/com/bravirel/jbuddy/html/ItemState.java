package com.bravirel.jbuddy.html;

/*The formatting that all the runs written by a MessageListWriter share:
 *a font name ("" when they differ), a colour (-1 when they differ) and styles.*/

public class ItemState {
	private String fontName = "";
	private int color = -1;
	private boolean bold, italic, underline, strike;

	static void setFontName(ItemState s, String fontName) { s.fontName = fontName; }
	static String getFontName(ItemState s) { return s.fontName; }
	static void setColor(ItemState s, int color) { s.color = color; }
	static int getColor(ItemState s) { return s.color; }
	static void setBold(ItemState s, boolean on) { s.bold = on; }
	static boolean isBold(ItemState s) { return s.bold; }
	static void setItalic(ItemState s, boolean on) { s.italic = on; }
	static boolean isItalic(ItemState s) { return s.italic; }
	static void setUnderline(ItemState s, boolean on) { s.underline = on; }
	static boolean isUnderline(ItemState s) { return s.underline; }
	static void setStrike(ItemState s, boolean on) { s.strike = on; }
	static boolean isStrike(ItemState s) { return s.strike; }
}
