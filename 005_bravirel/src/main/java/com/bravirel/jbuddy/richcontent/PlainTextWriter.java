package com.bravirel.jbuddy.richcontent;

import java.io.IOException;
import java.util.Iterator;

import com.bravirel.jbuddy.html.ItemState;
import com.bravirel.utils.RuntimeFlags;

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
  
  protected ItemState state;
  
  public synchronized ItemState getState() { return state; }

  
  /**
   * Resets this writer so that it is ready to write a new source to its
   * writer.
   */
  protected void reset() {
    
    super.reset();
    
    state = new ItemState();
  }
  
  /**
   * Writes the items from the associated source to the writer.
   * @throws IOException thrown if there are problems writing to the associated
   * writer.
   */
  protected void writeItems() throws IOException {
    
    // Tracks which attributes are still common to all items
    
    boolean fontNames = true;
    boolean colors = true;
    boolean boldness = true;
    boolean italicness = true;
    boolean underlining = true;
    boolean striking = true;
    
    Iterator items = source.items().iterator();
    if (items.hasNext()) {
      current = (Item) items.next();
      writeText(current.content());
      ItemState.setFontName(state, current.fontName());
      ItemState.setColor(state, current.color());
      ItemState.setBold(state, current.bold());
      ItemState.setItalic(state, current.italic());
      ItemState.setUnderline(state, current.underline());
      ItemState.setStrike(state, current.strike());
    }
    else
      return;
    while (items.hasNext()) {
      
      current = (Item) items.next();
      writeText(current.content());
      if (fontNames) {
        if (!(current.fontName().equals(ItemState.getFontName(state)))) {
          ItemState.setFontName(state, "");
          fontNames = false;
        }
      }
      if (colors) {
        if (current.color() != ItemState.getColor(state)) {
          ItemState.setColor(state, -1);
          colors = false;
        }
      }
      if (boldness) {
        if (current.bold() != ItemState.isBold(state)) {
          ItemState.setBold(state, false);
          boldness = false;
        }
      }
      if (italicness) {
        if (current.italic() != ItemState.isItalic(state)) {
          ItemState.setItalic(state, false);
          italicness = false;
        }
      }
      if (underlining) {
        if (current.underline() != ItemState.isUnderline(state)) {
          ItemState.setUnderline(state, false);
          underlining = false;
        }
      }
      if (striking) {
        if (current.strike() != ItemState.isStrike(state)) {
          ItemState.setStrike(state, false);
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
    text = RuntimeFlags.replace(text, separator, "\n");
    text = RuntimeFlags.replace(text, "\r\n", "\n");
    text = RuntimeFlags.replace(text, "\r", "\n");
    text = RuntimeFlags.replace(text, "\n", separator);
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
