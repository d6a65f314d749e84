/*
 * Tree node for a group found by key in the group directory; its children are the leaves gathered
 * by walking that group's contents recursively. addChildren resolves the group, and if one exists,
 * addChildrenFrom descends through nested containers. It passes each leaf to addLeaf from
 * ScannerBase with the shared result set and deferred list. getPriority returns a fixed 10, and
 * getKey appends a suffix built once at class load.
 */
package com.bravirel.jbuddy.ui.panels;

import com.bravirel.core.ContainerLookup;
import com.bravirel.core.GroupItem;
import com.bravirel.core.LeafData;
import com.bravirel.app.core.Payload;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.ui.ActionController;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ServerNode extends ScannerBase {

   private String key;


   private static final String suffix;


   public ServerNode(String key) {
      this.key = key;
   }

   public String getKey() {
      return this.key + suffix;
   }

   public int getPriority() {
      return 10;
   }

   protected void addChildren(Set result, List deferredSubfolders) {
      // A key with no matching group leaves the result unchanged.
      GroupItem folder = ActionController.getInstance().getGroupDirectory().findGroup(this.key);
      if(folder != null) {
         this.addChildrenFrom(result, deferredSubfolders, folder);
      }

   }

   /**
    * Depth-first: each non-leaf child's container is walked before the next sibling, so leaves
    * arrive in traversal order and recursion depth follows the group nesting depth.
    */
   protected void addChildrenFrom(Set result, List deferredSubfolders, ContainerLookup parent) {
      boolean flag = Settings.controlFlag;
      Iterator children = parent.childIterator();

      while(children.hasNext()) {
         Payload child = (Payload)children.next();
         // With the flag false, leaves are added and every other child is descended into.
         if(!flag) {
            if(child instanceof LeafData) {
               this.addLeaf(result, deferredSubfolders, (LeafData)child);
            } else {
               this.addChildrenFrom(result, deferredSubfolders, child.getContainer());
            }
         }

         // With the flag true, only the first child is visited, by descending into its container.
         if(flag) {
            this.addChildrenFrom(result, deferredSubfolders, child.getContainer());
         }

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
            mask = 50;
            break;
         case 1:
            mask = 67;
            break;
         case 2:
            mask = 65;
            break;
         case 3:
            mask = 110;
            break;
         default:
            mask = 15;
         }

         // Index 8 uses the case-3 mask, 110.
         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      suffix = (new String(chars)).intern();
   }
}
