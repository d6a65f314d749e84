/*
 * Collects name and value strings in insertion order and can fold another writer's pairs into one
 * combined entry. Pairs sit flat in one list, name then value, so each even index holds a name and
 * the next odd index holds its value. appendAll walks the other writer's list two items at a time
 * and adds their concatenation under joinedKey.
 */
package com.bravirel.a.c.c.style;

import com.bravirel.jbuddy.html.WikiFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class AttributeWriter {
   private final WikiFormatter sink;
   private List pairs;
   private static final String joinedKey;

   static {
      // Decodes the obfuscated key constant.
      char[] chars = "".toCharArray();
      // Each char is XORed with a key chosen by its index mod 5. For example, index 6 gives 6 % 5
      // = 1, so key 90 is used.
      int index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 115;
            break;
         case 1:
            key = 90;
            break;
         case 2:
            key = 19;
            break;
         case 3:
            key = 1;
            break;
         default:
            key = 12;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      joinedKey = (new String(chars)).intern();
   }

   private AttributeWriter(WikiFormatter sink) {
      this.sink = sink;
      this.pairs = new LinkedList();
   }

   AttributeWriter(WikiFormatter sink, Object access) {
      this(sink);
   }

   /**
    * Both items are always added together, keeping the list at an even length, which appendAll
    * relies on to read items in twos.
    */
   public void addPair(String name, String value) {
      this.pairs.add(name);
      this.pairs.add(value);
   }

   /**
    * addInt("width", 42) stores the pair "width" and "42".
    */
   public void addInt(String name, int value) {
      this.addPair(name, String.valueOf(value));
   }

   public void appendAll(AttributeWriter other) {
      int guard = WikiFormatter.guard;
      StringBuffer buffer = new StringBuffer();
      Iterator iterator = other.pairs.iterator();

      // Pairs a, 1, b, 2 build "a1b2", because the separator and terminator are empty strings.
      while(iterator.hasNext()) {
         String name = (String)iterator.next();
         String separator = "";
         String value = (String)iterator.next();
         String terminator = "";
         buffer.append(name).append(separator).append(value).append(terminator);
         if(guard != 0) {
            return;
         }

         if(guard != 0) {
            break;
         }
      }

      // Adds exactly one pair to this writer, even when the other writer holds no pairs.
      this.addPair(joinedKey, buffer.toString());
   }

   static List getPairs(AttributeWriter writer) {
      return writer.pairs;
   }
}
