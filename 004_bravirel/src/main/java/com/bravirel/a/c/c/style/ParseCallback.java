package com.bravirel.a.c.c.style;

/**
 * Receives the text and the formatting that {@link HtmlTextReader} reads from a
 * piece of HTML, in document order: styles, colours ("#rrggbb" or a colour
 * name), font family and point size, links (openTag with the address, closeTag),
 * the end of a font (resetStyle) and the end of the input (flush). Each call
 * does nothing unless a subclass takes it.
 */
public abstract class ParseCallback {
    public static int mode;

    public void appendText(String text) { }

    public void setBold(boolean value) { }

    public void setItalic(boolean value) { }

    public void setUnderline(boolean value) { }

    public void setStrikeThrough(boolean value) { }

    public void setSubscript(boolean value) { }

    public void setSuperscript(boolean value) { }

    public void setBackgroundColor(String color) { }

    public void setHighlightColor(String color) { }

    public void setForegroundColor(String color) { }

    public void setFontFamily(String family) { }

    public void setFontSize(int size) { }

    public void resetStyle() { }

    public void openTag(String tag) { }

    public void closeTag() { }

    public void flush() { }
}
