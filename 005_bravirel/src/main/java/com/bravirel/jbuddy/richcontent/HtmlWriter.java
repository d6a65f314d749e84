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

  protected List fontSizes = new LinkedList();
  protected List fontFaces = new LinkedList();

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
    boolean bEmpty = OptionValues.defaultFont == -1;
    if (!bEmpty)
      out.writeToken(tags[11], OptionValues.defaultFont);
    bEmpty = fontFaces.isEmpty();
    if (!bEmpty) {
      out.writeFontTable(fontFaces);
      out.endGroup();
    }
    bEmpty = fontSizes.isEmpty();
    if (!bEmpty) {
      out.writeColorTable(fontSizes);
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

    final int fontSize = current.fontSize();
    final int fontFace = current.fontFace();
    final String text = current.text();
    final int textLength = current.length();
    if ((fontSize == -1 && lastSize != -1)
        || (fontFace == -1 && lastFace != -1)
        || (text.length() == 0 && lastText.length() != 0)
        || (textLength == -1 && lastColor != -1)) {
      // An attribute has been dropped, so start again from plain settings
      out.writeToken(tags[18]);
      openTags = new BitSet();
      lastSize = -1;
      lastFace = -1;
      lastText = "";
      lastColor = -1;
    }
    else {
      flushStyles();
    }

    closeFontRun();

    if (fontSize > -1 && fontSize != lastSize) {
      int sizeIndex = fontSizeIndex(fontSize);
      out.writeToken(tags[20], sizeIndex);
    }
    if (fontFace > -1 && fontFace != lastFace) {
      int faceIndex = fontSizeIndex(fontFace);
      out.writeToken(tags[19], faceIndex);
    }
    if (text.length() != 0 && !text.equals(lastText)) {
      int langIndex = fontFaceIndex(text);
      out.writeToken("", langIndex);
    }
    if (textLength > -1 && textLength != lastColor) {
      final int textColour = textLength * 2;
      out.writeToken(tags[17], textColour);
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
    fontSizes.clear();
    fontFaces.clear();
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
    case 201:
      out.writeToken(opening ? "" : tags[2]);
      break;
    case 202:
      out.writeToken(opening ? "" : tags[1]);
      break;
    case 203:
      out.writeToken(opening ? tags[8] : tags[6]);
      break;
    case 204:
      out.writeToken(opening ? tags[7] : tags[3]);
      break;
    case 205:
      out.writeToken(opening ? tags[0] : tags[3]);
      break;
    case 206:
      out.writeToken(opening ? tags[5] : tags[4]);
      break;
    default:
      break;
    }
  }

  /**
   * Evaluates the 1-based font size index for the supplied integer
   * size value, adding the value to the table if it is new.
   */
  protected int fontSizeIndex(final int fontSize) {

    final Integer size = new Integer(fontSize);
    int index = fontSizes.indexOf(size);
    if (index < 0) {
      index = fontSizes.size();
      fontSizes.add(size);
    }
    return index + 1;
  }

  /**
   * Evaluates the 0-based index for the supplied string font face argument,
   * adding the value to the table if it is new.
   */
  protected int fontFaceIndex(final String fontFace) {

    int index = fontFaces.indexOf(fontFace);
    if (index < 0) {
      index = fontFaces.size();
      fontFaces.add(fontFace);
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
