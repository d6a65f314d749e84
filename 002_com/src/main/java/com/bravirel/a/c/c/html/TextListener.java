package com.bravirel.a.c.c.html;

/**
 * Receives the text and font changes that {@link HtmlParser} reads from a
 * piece of HTML, in document order.
 */
public abstract class TextListener {
   public static int guard;

   public abstract void appendText(String text);

   public abstract void setBold(boolean value);

   public abstract void setItalic(boolean value);

   public abstract void setUnderline(boolean value);

   public abstract void setColor(String color);

   public abstract void setFace(String face);

   public abstract void setSize(int size);

   public abstract void resetFont();

   public abstract void finish();
}
