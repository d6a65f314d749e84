/*
 * Builds a 24-bit mask from three named integer tokens and, at an end event with the expected
 * text, stores it in the context's entities under a running index. onTokenValue clamps each value
 * to 0-255 and ORs it into its own byte of flags. onEnd writes the mask, advances the index and
 * clears flags, so tokens belong to the entry whose end follows them.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;

public class MaskVisitor extends AttributeVisitor {
   /**
    * Names for the low, middle and high byte, built once when the class loads.
    */
   private static final String[] strings;
   private final Message2 context;
   /**
    * Mask under construction; cleared after each end event that gets past the text check.
    */
   protected int flags;
   /**
    * Key for the next entry; starts at 0 and grows by one per completed end, so keys run 0, 1, 2
    * in order.
    */
   protected int index;

   static {
      // XOR-decodes the token names.
      String[] table = new String[3];
      // A position modulo 5 picks one of five XOR keys, and each finished array is interned into
      // the next of the three slots before the index restarts at 0.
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
               key = 86;
               break;
            case 1:
               key = 6;
               break;
            case 2:
               key = 11;
               break;
            case 3:
               key = 32;
               break;
            default:
               key = 53;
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
                        key = 86;
                        break;
                     case 1:
                        key = 6;
                        break;
                     case 2:
                        key = 11;
                        break;
                     case 3:
                        key = 32;
                        break;
                     default:
                        key = 53;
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
                                 key = 86;
                                 break;
                              case 1:
                                 key = 6;
                                 break;
                              case 2:
                                 key = 11;
                                 break;
                              case 3:
                                 key = 32;
                                 break;
                              default:
                                 key = 53;
                              }

                              if(position < buffer.length) buffer[position] = (char)(current ^ key);
                              ++index;
                              if(index >= chars.length) {
                                 table[2] = (new String(chars)).intern();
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

   protected MaskVisitor(Message2 context) {
      super(context);
      this.context = context;
      this.index = 0;
      this.flags = 0;
   }

   // strings[2], strings[1] and strings[0] fill bits 16-23, 8-15 and 0-7 of the mask.
   public boolean onTokenValue(String name, int value) throws IOException {
      int guard = HtmlWriter.guard;
      boolean matches = name.equals(strings[2]);
      if(guard == 0) {
         if(matches) {
            // Bits are ORed, not replaced, so a repeated token merges values: 0x0F and then 0xF0
            // leave 0xFF in that byte.
            this.flags |= this.clamp(value) << 16;
            return true;
         }

         matches = name.equals(strings[1]);
      }

      if(guard == 0) {
         if(matches) {
            this.flags |= this.clamp(value) << 8;
            return true;
         }

         matches = name.equals(strings[0]);
      }

      if(guard != 0) {
         return matches;
      }

      if(matches) {
         // Example: high 255, middle 128 and low 0 give 0xFF0000 | 0x8000 | 0 = 0xFF8000.
         this.flags |= this.clamp(value);
         return true;
      }

      // False tells the caller the name was not consumed.
      return false;
   }

   public void onEnd(String text) throws IOException {
      if(HtmlWriter.guard == 0) {
         // Non-matching text returns before index or flags change, so the bits gathered so far
         // carry over to the next end event.
         if(!text.equals("")) {
            return;
         }

         this.context.entities.put(new Integer(this.index), new Integer(this.flags));
      }

      ++this.index;
      // Clearing here makes each entry start from an empty mask.
      this.flags = 0;
   }

   /**
    * Keeps each value within one byte so a shifted value can never spill into a neighbouring byte:
    * 300 becomes 255, -4 becomes 0 and 77 stays 77.
    */
   protected int clamp(int value) {
      int result = value;
      if(HtmlWriter.guard == 0) {
         if(value > 255) {
            return 255;
         }

         result = value;
      }

      if(HtmlWriter.guard == 0 && result < 0) {
         result = 0;
      }

      return result;
   }
}
