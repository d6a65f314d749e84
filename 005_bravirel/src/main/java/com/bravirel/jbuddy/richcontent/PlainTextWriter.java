package com.bravirel.jbuddy.richcontent;

import java.io.IOException;
import java.util.Iterator;

import com.bravirel.logging.StringUtil;

public class PlainTextWriter extends Flags {
  
  private static PlainTextWriter instance;
  private static final String separator;
  
  public static synchronized PlainTextWriter getInstance() {
    if (instance == null)
      instance = new PlainTextWriter();
    return instance;
  }

  
  private PlainTextWriter() { }
  
  // Attributes shared by all written items
  
  protected State state;
  
  public synchronized State getState() { return state; }

  
  /**
   * Resets this writer so that it is ready to write a new source to its
   * writer.
   */
  protected void reset() {
    
    super.reset();
    
    state = new State();
  }
  
  /**
   * Writes the items from the associated source to the writer.
   * @throws IOException thrown if there are problems writing to the associated
   * writer.
   */
  protected void writeItems() throws IOException {
    
    // Tracks which attributes are still common to all items
    
    boolean fontFaces = true;
    boolean fontSizes = true;
    boolean boldness = true;
    boolean italicness = true;
    boolean underlining = true;
    boolean striking = true;
    
    Iterator items = source.items().iterator();
    if (items.hasNext()) {
      current = (Item) items.next();
      writeText(current.content());
      State.setFontFace(state, current.text());
      State.setFontSize(state, current.fontSize());
      State.setBold(state, current.bold());
      State.setItalic(state, current.italic());
      State.setUnderline(state, current.underline());
      State.setStrike(state, current.strike());
    }
    else
      return;
    while (items.hasNext()) {
      
      current = (Item) items.next();
      writeText(current.content());
      if (fontFaces) {
        if (!(current.text().equals(State.fontFace(state)))) {
          State.setFontFace(state, "");
          fontFaces = false;
        }
      }
      if (fontSizes) {
        if (current.fontSize() != State.fontSize(state)) {
          State.setFontSize(state, -1);
          fontSizes = false;
        }
      }
      if (boldness) {
        if (current.bold() != State.bold(state)) {
          State.setBold(state, false);
          boldness = false;
        }
      }
      if (italicness) {
        if (current.italic() != State.italic(state)) {
          State.setItalic(state, false);
          italicness = false;
        }
      }
      if (underlining) {
        if (current.underline() != State.underline(state)) {
          State.setUnderline(state, false);
          underlining = false;
        }
      }
      if (striking) {
        if (current.strike() != State.strike(state)) {
          State.setStrike(state, false);
          striking = false;
        }
      }
    }
  }

  /**
   * Writes the supplied text to the writer with its line breaks normalised.
   * @param text the text to write.
   * @throws IOException thrown if there are problems writing to the writer
   * associated with this object.
   */
  protected void writeText(String text) throws IOException {
    text = StringUtil.replace(text, separator, "\n");
    text = StringUtil.replace(text, "\r", "\n");
    text = StringUtil.replace(text, "\n", separator);
    writer.write(text);
  }
  
  private static final String decryptString(char[] chars) {
      for (int n = chars.length, j = 0; j < n; j++) {
          char c = chars[j];
          switch(j % 5) {
              case 0:
                  c = (char) (c ^ 78);
                  break;
              case 1:
                  c = (char) (c ^ 91);
                  break;
              case 2:
                  c = (char) (c ^ 28);
                  break;
              case 3:
                  c = (char) (c ^ 109);
                  break;
              case 4:
                  c = (char) (c ^ 56);
                  break;
              default:
                  throw new IllegalStateException();
          }
          chars[j] = c;
      }
      return (new String(chars)).intern();
  }
  static {
      separator = decryptString("".toCharArray());
  }
}
