package com.bravirel.jbuddy.richcontent;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;

import com.bravirel.jbuddy.html.Exporter;
import com.bravirel.jbuddy.html.OptionValues;
import com.bravirel.jbuddy.html.TokenWriter;

public class HtmlWriter extends Flags implements Exporter {

  static protected String encoding;
  static protected int codePage;

  private static final String tags[] = {
    decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars(""))
  };
  static {
    try {
      final String enc = decryptString(decryptChars(""));
      "".getBytes(enc);
      encoding = enc;
      codePage = 1252;
    }
    catch (UnsupportedEncodingException e) {
      encoding = decryptString(decryptChars(""));
      codePage = 819;
    }
  }

  private static HtmlWriter instance;

  public static synchronized HtmlWriter getInstance() {
    if (instance == null)
      instance = new HtmlWriter();
    return instance;
  }

  private HtmlWriter() {
  }

  protected List colors = new LinkedList();
  protected List fontNames = new LinkedList();

  protected TokenWriter out;
  protected CharArrayWriter buffer;

  /**
   * Writes text to the buffered emitter.
   * 
   * @param text
   *          text to write.
   * @throws IOException
   *           thrown if there are problems writing to the wrapped output
   *           stream.
   */
  protected void writeText(final String text) throws IOException {
    out.appendText(text);
  }

  /**
   * Writes the header followed by the buffered content to the wrapped output
   * stream.
   * 
   * @throws IOException
   *           thrown if there are problems writing to the wrapped output
   *           stream.
   */
  protected void writeItems() throws IOException {

    super.writeItems();

    final TokenWriter out = new TokenWriter(writer);

    // Write the header
    //
    out.begin();
    out.writeToken(tags[10], 1);
    out.writeToken(tags[13]);
    out.writeToken(tags[12], codePage);
    if (OptionValues.defaultFont != -1)
      out.writeToken(tags[11], OptionValues.defaultFont);
    if (!fontNames.isEmpty()) {
      out.writeFontTable(fontNames);
      out.endGroup();
    }
    if (!colors.isEmpty()) {
      out.writeColorTable(colors);
      out.endGroup();
    }
    out.writeToken(tags[15], 4);
    out.writeToken(tags[16], 1);
    out.writeToken(tags[14]);
    writer.write(buffer.toCharArray());

    out.writeToken(tags[9]);

    out.endGroup();
    out.close();
  }

  protected void writeMessage() throws IOException {

    final int color = current.color();
    final int backgroundColor = current.backgroundColor();
    final String fontName = current.fontName();
    final int pointSize = current.pointSize();
    if ((color == -1 && lastColor != -1)
        || (backgroundColor == -1 && lastBackgroundColor != -1)
        || (fontName.length() == 0 && lastFontName.length() != 0)
        || (pointSize == -1 && lastPointSize != -1)) {
      // An attribute has been dropped, so start again from plain settings
      out.writeToken(tags[18]);
      openTags = new BitSet();
      lastColor = -1;
      lastBackgroundColor = -1;
      lastFontName = "";
      lastPointSize = -1;
    }
    else {
      flushStyles();
    }

    closeFontRun();

    if (color > -1 && color != lastColor) {
      int colorIndex = colorIndex(color);
      out.writeToken(tags[20], colorIndex);
    }
    if (backgroundColor > -1 && backgroundColor != lastBackgroundColor) {
      int backgroundIndex = colorIndex(backgroundColor);
      out.writeToken(tags[19], backgroundIndex);
    }
    if (fontName.length() != 0 && !fontName.equals(lastFontName)) {
      int fontIndex = fontIndex(fontName);
      out.writeToken("", fontIndex);
    }
    if (pointSize > -1 && pointSize != lastPointSize) {
      final int halfPoints = pointSize * 2;
      out.writeToken(tags[17], halfPoints);
    }
    writeText(current.content());
  }

  /**
   * Resets the content formatter so that it can receive a new status list.
   */
  protected void reset() {
    super.reset();
    if (buffer == null) {
      buffer = new CharArrayWriter();
      out = new TokenWriter(buffer);
    }
    else {
      buffer.reset();
      out.reset();
    }
    out.atStart = true;
    colors.clear();
    fontNames.clear();
  }

  /**
   * Writes a tag to the output stream. This is just a very simple means of
   * writing tags with no knowledge of formatting.
   * 
   * @param code
   *          code to represent type of tag.
   * @param opening
   *          <code>true</code> to write opening tag, <code>false</code> to
   *          write closing.
   * @throws IOException
   *           thrown if there are problems writing to the wrapped output
   *           stream.
   */
  protected void writeTag(final int code, final boolean opening)
    throws IOException {

    switch (code) {
    case RichContent.BOLD:
      out.writeToken(opening ? "" : tags[2]);
      break;
    case RichContent.ITALIC:
      out.writeToken(opening ? "" : tags[1]);
      break;
    case RichContent.STRIKE_THROUGH:
      out.writeToken(opening ? tags[8] : tags[6]);
      break;
    case RichContent.SUBSCRIPT:
      out.writeToken(opening ? tags[7] : tags[3]);
      break;
    case RichContent.SUPERSCRIPT:
      out.writeToken(opening ? tags[0] : tags[3]);
      break;
    case RichContent.UNDERLINE:
      out.writeToken(opening ? tags[5] : tags[4]);
      break;
    default:
      break;
    }
  }

  /**
   * Evaluates the 1-based colour table index for the supplied integer
   * colour value, adding the value to the table if it is new.
   */
  protected int colorIndex(final int color) {

    final Integer value = new Integer(color);
    int index = colors.indexOf(value);
    if (index < 0) {
      index = colors.size();
      colors.add(value);
    }
    return index + 1;
  }

  /**
   * Evaluates the 0-based font table index for the supplied font name,
   * adding the value to the table if it is new.
   */
  protected int fontIndex(final String fontName) {

    int index = fontNames.indexOf(fontName);
    if (index < 0) {
      index = fontNames.size();
      fontNames.add(fontName);
    }
    return index;
  }

private static char[] decryptChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
        chars[0] ^= 0x28;
    }
    return chars;
}

private static String decryptString(char[] chars) {
    for (int j = 0, n = chars.length; j < n; j++) {
        char c = chars[j];
        switch(j % 5) {
            case 0:
                c = (char) (c ^ 12);
                break;
            case 1:
                c = (char) (c ^ 33);
                break;
            case 2:
                c = (char) (c ^ 80);
                break;
            case 3:
                c = (char) (c ^ 19);
                break;
            case 4:
                c = (char) (c ^ 40);
                break;
            default:
                throw new IllegalStateException();
        }
        chars[j] = c;
    }
    return new String(chars).intern();
}

}
