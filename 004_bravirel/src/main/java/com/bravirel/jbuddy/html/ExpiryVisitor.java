/*
 * Turns a token stream into pending entries in the context's tags: onTokenValue records a key in
 * maxAge and an optional type code in mode, and onEnd stores the text up to the first ';' under
 * that key and then clears it. A key must be set before onEnd for anything to be stored.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;

public class ExpiryVisitor extends AttributeVisitor {
   private static final String token;
   private final Message2 context;
   /**
    * -1 means no key has been seen since the last stored entry.
    */
   protected int maxAge;
   /**
    * Type code handed to TypeNames; starts at 1 and is not reset after an entry, so it carries
    * over to later entries.
    */
   protected int mode;

   static {
      // XOR-decodes the token name.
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
               key = 99;
               break;
            case 1:
               key = 41;
               break;
            case 2:
               key = 4;
               break;
            case 3:
               key = 75;
               break;
            default:
               key = 24;
            }

            if(position < buffer.length) buffer[position] = (char)(current ^ key);
            ++index;
            if(index >= chars.length) {
               token = (new String(chars)).intern();
               break decode;
            }

            buffer = chars;
            position = index;
         }
      }
   }

   protected ExpiryVisitor(Message2 context) {
      super(context);
      this.context = context;
      this.mode = 1;
      this.maxAge = -1;
   }

   public boolean onTokenValue(String name, int value) throws IOException {
      int guard = HtmlWriter.guard;
      boolean matches = name.equals("");
      if(guard != 0) {
         return matches;
      }

      if(matches) {
         // A negative value leaves the field as it was, but the token still counts as handled.
         if(value >= 0) {
            this.maxAge = value;
         }

         return true;
      }

      if(name.equals(token)) {
         if(value >= 0) {
            this.mode = value;
         }

         return true;
      }

      return false;
   }

   public void onEnd(String text) throws IOException {
      int guard = HtmlWriter.guard;
      // Text that arrives before any key is ignored.
      if(this.maxAge == -1) {
         return;
      }

      String value = text;
      // Only the part before the first ';' is kept.
      int separator = value.indexOf(59);
      int length;
      if(guard != 0) {
         length = separator;
      } else {
         if(separator > -1) {
            value = value.substring(0, separator);
         }

         length = value.length();
      }

      // Example: "abc;def" stores "abc", while ";def" leaves length 0, stores nothing and keeps
      // maxAge, so the key carries over to the next onEnd.
      if(length != 0) {
         String typeName = null;
         int typeCode = this.mode;
         // Mode 1 always uses the context's default name.
         if(guard != 0 || typeCode != 1) {
            typeName = TypeNames.nameFor(typeCode);
         }

         if(guard == 0) {
            // When TypeNames has no name for the code, the context's encoding is used instead.
            if(typeName == null) {
               typeName = this.context.encoding;
            }

            this.context.tags.put(new Integer(this.maxAge), new PendingEntry(this.context, value, typeName));
         }

         this.maxAge = -1;
      }
   }
}
