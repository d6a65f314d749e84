package com.bravirel.jbuddy.html;

/*The formatting that all the runs written by a MessageListWriter share:
 *a font name ("" when they differ), a colour (-1 when they differ) and styles.*/

public class ItemState {
	private String fontName = "";
	private int color = -1;
	private boolean bold, italic, underline, strike;

	public static void setFontName(ItemState s, String fontName) { s.fontName = fontName; }
	public static String getFontName(ItemState s) { return s.fontName; }
	public static void setColor(ItemState s, int color) { s.color = color; }
	public static int getColor(ItemState s) { return s.color; }
	public static void setBold(ItemState s, boolean on) { s.bold = on; }
	public static boolean isBold(ItemState s) { return s.bold; }
	public static void setItalic(ItemState s, boolean on) { s.italic = on; }
	public static boolean isItalic(ItemState s) { return s.italic; }
	public static void setUnderline(ItemState s, boolean on) { s.underline = on; }
	public static boolean isUnderline(ItemState s) { return s.underline; }
	public static void setStrike(ItemState s, boolean on) { s.strike = on; }
	public static boolean isStrike(ItemState s) { return s.strike; }
}
