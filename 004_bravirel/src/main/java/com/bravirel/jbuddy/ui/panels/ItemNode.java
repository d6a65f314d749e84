/*
 * Tree node for one named item whose children are the qualified keys that the repository index
 * lists under that name. addChildren looks up the index entry for key and hands each qualified key
 * to addKey from ScannerBase, together with the caller's result set and filter names.
 */
package com.bravirel.jbuddy.ui.panels;

import com.bravirel.core.QualifiedKey;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.ui.ActionController;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class ItemNode extends ScannerBase {

   private String key;


   private static final String suffix;


   public ItemNode(String key) {
      this.key = key;
   }

   /**
    * Returns the stored key followed by the suffix built in the static initializer.
    */
   public String getKey() {
      return this.key + suffix;
   }

   protected void addChildren(Set folderResult, List filterNames) {
      boolean flag = Settings.controlFlag;

      // When Settings.controlFlag is true, only the first key is added.
      for(QualifiedKey entry : (Collection<QualifiedKey>) ActionController.getInstance().getRepository().getIndex().forName(this.key).getKeys()) {
         this.addKey(folderResult, filterNames, entry);
         if(flag) {
            break;
         }
      }

   }

   static {
      // Decodes the suffix with a repeating five-value XOR key.
      char[] chars = "".toCharArray();
      int index = 0;

      while (index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 9;
            break;
         case 1:
            mask = 73;
            break;
         case 2:
            mask = 46;
            break;
         case 3:
            mask = 74;
            break;
         default:
            mask = 108;
         }

         // Each character is XORed with the mask for index % 5; index 6 uses the case-1 value 73.
         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      suffix = (new String(chars)).intern();
   }
}
