/*
 * Singleton parser that scans the input stream character by character, replacing tabs, line breaks
 * and spaces outside tags, and a leading slash, with entries from STRINGS. It then hands the
 * rewritten text to Swing's ParserDelegator with an HtmlTagHandler callback. The pending list is
 * cleared on reset and reachable package-wide through getPending.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.text.html.parser.ParserDelegator;

public class HtmlParser extends AbstractTextParser {
private static HtmlParser instance;
private LinkedList pending = new LinkedList();
private static final String[] STRINGS = {
  decode(""), decode(""), decode(""), decode("")
};

/**
 * XORs each character with a key that cycles every five positions, then interns the result.
 */
private static String decode(String s) {
  char[] chars = s.toCharArray();
  for (int i = 0; i < chars.length; i++) {
    int key;
    switch (i % 5) {
      case 0:
        key = 122;
        break;
      case 1:
        key = 61;
        break;
      case 2:
        key = 60;
        break;
      case 3:
        key = 25;
        break;
      default:
        key = 102;
        break;
    }
    chars[i] = (char) (chars[i] ^ key);
  }
  return new String(chars).intern();
}

/**
 * Lazily created under the class lock, so concurrent callers share one instance.
 */
public static synchronized HtmlParser getInstance() {
  if (instance == null)
    instance = new HtmlParser();
  return instance;
}

private HtmlParser() {
}

protected void reset() {
  super.reset();
  pending.clear();
}

protected void readAll() throws IOException {
  StringBuffer buffer = new StringBuffer();
  // True between '<' and '>', so whitespace inside tags is copied unchanged.
  boolean insideTag = false;
  boolean done = false;
  while (!done) {
    char c = (char) input.read();
    switch (c) {
      case '\uffff': // end of stream
        done = true;
        continue;
      case '\t':
        if (!insideTag) {
          buffer.append(STRINGS[2]);
          continue;
        }
        break;
      case '\n':
      case '\r':
        if (!insideTag) {
          buffer.append(STRINGS[3]);
          continue;
        }
        break;
      case ' ':
        if (!insideTag) {
          buffer.append(STRINGS[1]);
          continue;
        }
        break;
      case '<':
        insideTag = true;
        break;
      case '>':
        insideTag = false;
        break;
      case '/':
        // Only a slash at the very start of the buffer is replaced.
        if (buffer.length() == 0) {
          buffer.append(STRINGS[0]);
          continue;
        }
        break;
    }

    buffer.append(c); // process plain character
  }

  ParserDelegator handler = new ParserDelegator();
  handler.parse(new StringReader(buffer.toString()), new HtmlTagHandler(this), true);
}

static LinkedList getPending(HtmlParser parser) {
  return parser.pending;
}
}
