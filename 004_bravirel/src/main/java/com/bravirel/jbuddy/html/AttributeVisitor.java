/*
 * Base callback type with do-nothing handlers for characters, named integer tokens and end text;
 * both token handlers answer false, meaning the token was not consumed.
 */
package com.bravirel.jbuddy.html;

import java.io.IOException;

public class AttributeVisitor {
   private final Message2 state;

   protected AttributeVisitor(Message2 state) {
      this.state = state;
   }

   public void onChar(char c) throws IOException {
   }

   public boolean onToken(String name) throws IOException {
      return false;
   }

   public boolean onTokenValue(String name, int value) throws IOException {
      return false;
   }

   public void onEnd(String text) throws IOException {
   }
}
