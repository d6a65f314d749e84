/*
 * Splits a character stream into plain-text runs and ESC-introduced style markers, returning each
 * as a single char code, with any payload available through getText. nextToken recognises ESC '['
 * followed by 1, 2 or 4, by x1, x2 or x4, by 3 plus a digit, or by # plus six hex digits. An
 * optional trailing 'm' is swallowed. Anything else is read as text up to the next ESC or the end
 * of the stream.
 */
package com.bravirel.a.c.c.html;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

public class Tokenizer {
   private static final char ESCAPE = '\u001b';
   public static final char NOT_TAG = '\uFFFE';
   public static final char TEXT_MARK = '\uFFFD';
   public static final char COLOR_MARK = '\uFFFC';
   public static final char SIZE_MARK = '\uFFFB';
   public static final char FONT_MARK = '\uFFFA';
   public static final char BOLD_MARK = '\uFFF9';
   public static final char ITALIC_MARK = '\uFFF8';
   public static final char UNDERLINE_MARK = '\uFFF7';
   public static final char BREAK_MARK = '\uFFF6';
   public static final char EOF = '\uFFFF';
   private PushbackReader reader;
   /**
    * Holds the payload of the last text, colour or digit token. Other tokens leave it unchanged,
    * so it is only meaningful right after a token that sets it.
    */
   private String text;

   private static boolean isHexDigit(char ch) {
      int guard = TextListener.guard;
      if(guard == 0) {
         if(ch >= '0' && ch <= '9') {
            return true;
         }

         if(ch >= 'A' && ch <= 'F') {
            return true;
         }

         return ch >= 'a' && ch <= 'f';
      }

      // Path taken only while the guard counter is set.
      return ch >= '0' && (ch & 1) != 0;
   }

   public Tokenizer(Reader source) {
      // A pushback of six chars covers the largest unread here, the six chars read for a '#'
      // colour.
      this.reader = new PushbackReader(source, 6);
   }

   public String getText() {
      return this.text;
   }

   public char nextToken() throws IOException {
      int guard = TextListener.guard;
      char first = (char)this.reader.read();
      int expectedFirst = '\uFFFF';
      if(guard == 0) {
         if(first == expectedFirst) {
            return '\uFFFF';
         }

         expectedFirst = 27;
      }

      // A first char that is not ESC is pushed back so that it starts the text run.
      if(first != expectedFirst) {
         this.reader.unread(first);
         this.readText();
         return '\uFFFE';
      }

      char second = (char)this.reader.read();
      char code = second;
      sequence: {
         if(guard == 0) {
            // If ESC is not followed by '[', the second char is pushed back and the ESC is
            // dropped. For example, ESC "ab" yields the text "ab".
            if(second != '[') {
               this.reader.unread(second);
               break sequence;
            }

            code = (char)this.reader.read();
         }

         int expectedCode = '1';
         unmatched: {
            if(guard == 0) {
               if(code == '1') {
                  this.skipOptionalM();
                  return '\uFFFA';
               }

               if(code == '2') {
                  this.skipOptionalM();
                  return '\uFFF8';
               }

               if(code == '4') {
                  this.skipOptionalM();
                  return '\uFFF6';
               }

               if(code == '3') {
                  char digit = (char)this.reader.read();
                  if(Character.isDigit(digit)) {
                     this.skipOptionalM();
                     this.text = String.valueOf(digit);
                     return '\uFFFD';
                  }

                  this.reader.unread(digit);
                  break unmatched;
               }

               // This branch needs exactly six hex digits: ESC[#00ff00m returns the colour token
               // with text "#00ff00". If fewer chars arrive or one is not hex, the chars read are
               // pushed back and read as text. The ESC, '[' and '#' already consumed are not
               // pushed back.
               if(code == '#') {
                  char[] hex = new char[6];
                  boolean allHex = true;
                  int read = this.reader.read(hex, 0, 6);
                  if(read == 6) {
                     for(int index = hex.length - 1; index >= 0; --index) {
                        if(!isHexDigit(hex[index])) {
                           allHex = false;
                           break;
                        }
                     }
                  } else {
                     allHex = false;
                  }

                  if(allHex) {
                     this.skipOptionalM();
                     this.text = "#" + new String(hex);
                     return '\uFFFC';
                  }

                  if(read > -1) {
                     this.reader.unread(hex, 0, read);
                  }

                  break unmatched;
               }

               expectedCode = 'x';
            }

            // Any other code char is pushed back and starts the text. For example, ESC[z... yields
            // text beginning with "z".
            if(code != expectedCode) {
               this.reader.unread(code);
               break unmatched;
            }

            // After 'x', the chars 1, 2 and 4 give the off markers. Any other char is pushed back
            // but the 'x' is not, so ESC[x9 yields text beginning with "9".
            char suffix = (char)this.reader.read();
            int expectedSuffix = '1';
            if(guard == 0) {
               if(suffix == '1') {
                  this.skipOptionalM();
                  return '\uFFFB';
               }

               if(suffix == '2') {
                  this.skipOptionalM();
                  return '\uFFF9';
               }

               expectedSuffix = '4';
            }

            if(suffix == expectedSuffix) {
               this.skipOptionalM();
               return '\uFFF7';
            }

            this.reader.unread(suffix);
            if(guard != 0) {
               this.reader.unread(code);
            }
         }

         if(guard != 0) {
            this.reader.unread(second);
         }
      }

      if(guard != 0) {
         this.reader.unread(first);
      }

      this.readText();
      return '\uFFFE';
   }

   /**
    * A trailing 'm' (char 109) is optional, so ESC[1 and ESC[1m give the same token. Any other
    * char is returned to the stream.
    */
   private void skipOptionalM() throws IOException {
      char next = (char)this.reader.read();
      if(next != 109) {
         this.reader.unread(next);
      }

   }

   /**
    * Reads until ESC or the end of the stream, then pushes the stopping char back so the next
    * nextToken call sees it. The text is empty when the stream is already at an ESC.
    */
   private void readText() throws IOException {
      int guard = TextListener.guard;
      StringBuffer buffer = new StringBuffer();

      char next;
      do {
         next = (char)this.reader.read();
         if(next == '\uFFFF' || next == 27) {
            break;
         }

         buffer.append(next);
      } while(guard == 0);

      this.reader.unread(next);
      this.text = buffer.toString();
   }
}
