/*
 * Collects recoverable SAX parse errors as text, so a parse can run to its end and then fail once
 * with every problem listed. error appends one line per error to a buffer that it creates on first
 * use. After parsing, the caller invokes throwIfErrors, which throws an IOException holding all
 * the lines if any were recorded. Warnings and fatal errors keep DefaultHandler's behaviour:
 * warnings are ignored and fatal errors still throw at once.
 */
package com.bravirel.jbuddy.richcontent;

import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class XmlErrorHandler
    extends DefaultHandler {

  /**
   * Stays null until the first error; throwIfErrors relies on this to tell that nothing was
   * recorded.
   */
  StringBuffer errors;

  private static final String[] messages = {
      (new String(decryptChars(""))).intern(), (new String(decryptChars(""))).intern(), (new String(decryptChars(""))).intern()
  };

  XmlErrorHandler() {}

  public void error(SAXParseException exception) throws SAXException {

    if (errors == null) {
      errors = new StringBuffer();
    }
    else {
      // A newline goes before every error except the first, so the text has no leading or trailing
      // blank line.
      errors.append('\n');
    }
    // Each line is messages[2], the line number, messages[1], the column number, messages[0] and
    // the parser's message, in that order.
    String message = new StringBuffer().append(messages[2])
        .append(exception.getLineNumber())
        .append(messages[1])
        .append(exception.getColumnNumber())
        .append(messages[0])
        .append(exception.getMessage()).toString();
    errors.append(message);
  }

  void throwIfErrors() throws IOException {

    if (errors != null)
      throw new IOException(errors.toString());
  }

  /**
   * Each character is XORed with a key that cycles through five values by position; the array from
   * toCharArray is changed in place and returned.
   */
  private static char[] decryptChars(String s) {
      char[] chars = s.toCharArray();
      for (int n = chars.length, j = 0; j < n; j++) {
          char c = chars[j];
          switch(j % 5) {
              case 0:
                  c = (char) (c ^ 49);
                  break;
              case 1:
                  c = (char) (c ^ 96);
                  break;
              case 2:
                  c = (char) (c ^ 42);
                  break;
              case 3:
                  c = (char) (c ^ 58);
                  break;
              case 4:
                  c = (char) (c ^ 63);
                  break;
              default:
                  throw new IllegalStateException();
          }
          chars[j] = c;
      }
      return chars;
  }

}
