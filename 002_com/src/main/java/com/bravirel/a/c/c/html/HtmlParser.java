/*
 * Normalises a character stream and runs it through Swing's ParserDelegator, sending the callbacks
 * to a TextListener. parse2 copies the input into a buffer, replacing tab, line feed, carriage
 * return and space with entries of whitespaceText. It then parses the buffer with a TagCallback,
 * which reaches the listener through getOwner. The static tables tagNames and tagMap are built
 * once when the class loads, and TagCallback reads them when choosing colours.
 */
package com.bravirel.a.c.c.html;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.html.parser.ParserDelegator;

public class HtmlParser {
   private static String tagNameA = decodeString(decodeChars(""));
   private static String tagNameB = decodeString(decodeChars(""));
   private static String tagNameC = decodeString(decodeChars(""));
   private static String tagNameD = decodeString(decodeChars(""));
   private static String tagNameE = decodeString(decodeChars(""));
   private static String tagNameF = decodeString(decodeChars(""));
   private static String tagNameG = decodeString(decodeChars(""));
   private static String tagNameH = decodeString(decodeChars(""));
   private static String tagNameI = decodeString(decodeChars(""));
   private static String tagNameJ = decodeString(decodeChars(""));
   private static String tagNameK = decodeString(decodeChars(""));
   /**
    * Holds ten entries. TagCallback indexes it with the single digit that follows an ESC[3
    * sequence, so the digits 0 to 9 each select one entry.
    */
   private static String[] tagNames;
   /**
    * Keyed by tag name strings. TagCallback.handleSimpleTag looks up tag.toString() here and
    * passes any match to setColor.
    */
   private static Map tagMap;
   private static final String[] whitespaceText;
   /**
    * Replaced at the start of each parse2 call, so one parser serves one listener at a time.
    */
   private TextListener owner;

   static {
       String[] texts = new String[]{
               decodeString(decodeChars("")),
               decodeString(decodeChars("")),
               decodeString(decodeChars(""))
       };
       whitespaceText = texts;
       tagNames = new String[]{tagNameA, tagNameB, tagNameC, tagNameE, tagNameD, tagNameH, tagNameI, tagNameF, tagNameJ, tagNameG};
       tagMap = new HashMap();
       String[] keys = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
       String[] values = new String[]{tagNameA, tagNameB, tagNameC, tagNameE, tagNameD, tagNameE, tagNameI, tagNameF, tagNameH, tagNameI, tagNameJ, tagNameK};
       // Keys and values pair by index and are put from the last pair to the first. If a key
       // appears twice, the pair with the lower index is put last and wins.
       int index = keys.length - 1;

       while(index >= 0) {
           Map map = tagMap;
           String key = keys[index];
           String value = values[index];
           map.put(key, value);
           --index;
       }

   }

   // First step of decoding an obfuscated string constant.
   private static char[] decodeChars(String value) {
      char[] chars = value.toCharArray();
      int length;
      // The loop body runs once. Any length other than one returns the array unchanged, and only a
      // one-character array falls through to the XOR below.
      do {
         length = chars.length;
         if(length != 1) {
            return chars;
         }
      } while(length == 0);

      chars[0] ^= 0x30;
      return chars;
   }

   // Second step of decoding an obfuscated string constant.
   private static String decodeString(char[] chars) {
      // Each char is XORed with a key chosen by its index mod 5, cycling through five values. For
      // example, index 7 gives 7 % 5 = 2, so key 104 is used. The result is interned, so equal
      // results share one instance.
      int index = 0;
      while (index < chars.length) {
         int key;
         if(index % 5 == 0) {
            key = 95;
         } else if((index % 5) == 1) {
            key = 18;
         } else if((index % 5) == 2) {
            key = 104;
         } else if((index % 5) == 3) {
            key = 96;
         } else {
            key = 48;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      return (new String(chars)).intern();
   }

   public HtmlParser() {
   }

   public void parse2(Reader input, TextListener listener) throws IOException {
      int guard = TextListener.guard;
      StringBuffer buffer = new StringBuffer();
      this.owner = listener;
      // A pushback of one char lets the carriage-return case look at the next char and return it
      // when it is not a line feed.
      PushbackReader pushback = new PushbackReader(input, 1);
      boolean finished = false;

      int length;
      while(true) {
         if(!finished) {
            int read = pushback.read();
            length = read;
            // With a non-zero guard the loop stops after one read, and length then holds that read
            // result rather than the buffer length.
            if(guard != 0) {
               break;
            }

            switch(read) {
            case -1:
               finished = true;
               break;
            case 9:
               buffer.append(whitespaceText[0]);
               break;
            case 10:
               buffer.append(whitespaceText[1]);
               break;
            // A CR LF pair counts as one line break. CR appends the same text as LF, then swallows
            // a following LF, and any other char is pushed back to be read next.
            case 13:
               buffer.append(whitespaceText[1]);
               read = pushback.read();
               if(read != 10) {
                  pushback.unread(read);
               }
               break;
            case 32:
               buffer.append(whitespaceText[2]);
               break;
            default:
               buffer.append((char)read);
            }
            continue;
         }

         length = buffer.length();
         break;
      }

      // Empty input skips the parse, but listener.finish is still called.
      if(length > 0) {
         ParserDelegator delegator = new ParserDelegator();
         StringReader source = new StringReader(buffer.toString());
         TagCallback callback = new TagCallback(this);
         // The true argument tells ParserDelegator to ignore charset directives in the markup.
         delegator.parse(source, callback, true);
      }

      listener.finish();
   }

   static TextListener getOwner(HtmlParser parser) {
      return parser.owner;
   }

   public static String[] getTagNames() {
      return tagNames;
   }

   public static Map getTagMap() {
      return tagMap;
   }

   public static String[] getWhitespaceText() {
      return whitespaceText;
   }
}
