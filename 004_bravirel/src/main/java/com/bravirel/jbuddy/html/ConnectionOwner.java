/*
 * Collects SAX parse errors instead of stopping the parse: error() appends a formatted line per
 * error to a shared buffer, and throwIfErrors() later turns everything gathered into one
 * IOException. Because error() never rethrows, callers must let the parse finish and then call
 * throwIfErrors. The message text comes from three fixed fragments built once in the static
 * initializer, interleaved with the error's line number, column number and message.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

class ConnectionOwner extends DefaultHandler {
   /**
    * Three fragments used in order by error(): index 0 comes before the line number, 1 before the
    * column number and 2 before the exception message.
    */
   private static final String[] strings;
   /**
    * Null until the first recorded error; throwIfErrors uses its being non-null as the signal that
    * something went wrong.
    */
   StringBuffer messages;

   static {
      // XOR-decodes the message fragments.
      String[] table = new String[3];
      // Each character is XORed with a key chosen by its position modulo 5, so the key pattern
      // repeats every five characters; once the index reaches the array length the result is
      // interned into the next table slot and the next fragment starts again at index 0.
      char[] chars = "".toCharArray();
      int index = 0;

      decode:
      while(true) {
         char[] buffer = chars;
         int position = index;

         while(true) {
            char current = position < buffer.length ? buffer[position] : 0;
            byte key;
            switch(index % 5) {
            case 0:
               key = 34;
               break;
            case 1:
               key = 5;
               break;
            case 2:
               key = 62;
               break;
            case 3:
               key = 64;
               break;
            default:
               key = 99;
            }

            if(position < buffer.length) buffer[position] = (char)(current ^ key);
            ++index;
            if(index >= chars.length) {
               table[0] = (new String(chars)).intern();
               chars = "".toCharArray();
               index = 0;

               while(true) {
                  buffer = chars;
                  position = index;

                  while(true) {
                     current = position < buffer.length ? buffer[position] : 0;
                     switch(index % 5) {
                     case 0:
                        key = 34;
                        break;
                     case 1:
                        key = 5;
                        break;
                     case 2:
                        key = 62;
                        break;
                     case 3:
                        key = 64;
                        break;
                     default:
                        key = 99;
                     }

                     if(position < buffer.length) buffer[position] = (char)(current ^ key);
                     ++index;
                     if(index >= chars.length) {
                        table[1] = (new String(chars)).intern();
                        chars = "".toCharArray();
                        index = 0;

                        while(true) {
                           buffer = chars;
                           position = index;

                           while(true) {
                              current = position < buffer.length ? buffer[position] : 0;
                              switch(index % 5) {
                              case 0:
                                 key = 34;
                                 break;
                              case 1:
                                 key = 5;
                                 break;
                              case 2:
                                 key = 62;
                                 break;
                              case 3:
                                 key = 64;
                                 break;
                              default:
                                 key = 99;
                              }

                              if(position < buffer.length) buffer[position] = (char)(current ^ key);
                              ++index;
                              if(index >= chars.length) {
                                 table[2] = (new String(chars)).intern();
                                 // The table is published only after all three slots have been
                                 // filled.
                                 strings = table;
                                 break decode;
                              }

                              buffer = chars;
                              position = index;
                           }
                        }
                     }

                     buffer = chars;
                     position = index;
                  }
               }
            }

            buffer = chars;
            position = index;
         }
      }
   }

   private ConnectionOwner() {
   }

   public void error(SAXParseException exception) throws SAXException {
      // The first error creates the buffer and later ones add a newline first, so each error ends
      // up on its own line.
      if(HtmlWriter.guard == 0) {
         if(this.messages == null) {
            this.messages = new StringBuffer();
         } else {
            this.messages.append("\n");
         }
      }

      StringBuffer buffer = this.messages;
      String message = (new StringBuffer()).append(strings[0]).append(exception.getLineNumber()).append(strings[1]).append(exception.getColumnNumber()).append(strings[2]).append(exception.getMessage()).toString();
      buffer.append(message);
   }

   void throwIfErrors() throws IOException {
      if(this.messages != null) {
         // All recorded errors arrive together in one exception message, separated by newlines.
         throw new IOException(this.messages.toString());
      }
   }

   /**
    * The guard argument is not used; this only delegates to the private constructor.
    */
   ConnectionOwner(ParserGuard guard) {
      this();
   }
}
