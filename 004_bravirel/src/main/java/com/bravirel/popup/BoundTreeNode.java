/*
 * Tree key that also carries a GroupItem, with equality, hashing and text built from both the
 * inherited key and that item. Building from a GroupItem takes the key from the item, while the
 * NodeHolder form leaves the item null until setNode is called. The behaviour of equals, sameNode
 * and toString branches on the shared static NodeTreeModel.alternateFlow flag. toString takes its
 * separators from a two-entry string table that is built once when the class is initialised.
 */
package com.bravirel.popup;

import com.bravirel.core.GroupItem;
import com.bravirel.core.NodeHolder;

public class BoundTreeNode extends TreeKey {
   /**
    * Null when built from a NodeHolder and not yet set; hashCode guards against that, toString
    * does not.
    */
   protected GroupItem node2;

   public BoundTreeNode(GroupItem node) {
      super(node.getKey());
      this.node2 = node;
   }

   protected BoundTreeNode(NodeHolder key) {
      super(key);
   }

   public GroupItem getNode2() {
      return this.node2;
   }

   public void setNode(GroupItem node) {
      this.node2 = node;
   }

   /**
    * With alternateFlow off, an argument that is not a BoundTreeNode gives false and otherwise
    * sameNode decides; with it on, only the instanceof test decides.
    */
   public boolean equals(Object o) {
      boolean alternate = NodeTreeModel.alternateFlow;
      boolean result = o instanceof BoundTreeNode;
      if (!alternate) {
         if (!result) {
            return false;
         }

         result = this.sameNode((BoundTreeNode) o);
      }

      if (alternate) {
         return result;
      } else if (result) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Matches equals in the normal flow: equal nodes share the inherited key and the very same item
    * reference, so both parts of the sum are equal.
    */
   public int hashCode() {
      int hash = super.hashCode();
      if (this.node2 != null) {
         hash += this.node2.hashCode();
      }

      return hash;
   }

   public String toString() {
      StringBuffer buffer = new StringBuffer();
      // Calls getName on node2, so node2 must be set before this is printed.
      buffer.append(this.getClass().getName()).append(stringTable[0]).append(this.node2.getName());
      if (!NodeTreeModel.alternateFlow) {
         if (this.nodeState != null) {
            buffer.append(stringTable[1]).append(this.nodeState.getName());
         }

         buffer.append("");
      }

      return buffer.toString();
   }

   /**
    * In the normal flow this needs both an inherited key match and reference identity of the two
    * items, so two distinct GroupItems compare unequal even if they have equal contents.
    */
   protected boolean sameNode(BoundTreeNode o) {
      BoundTreeNode current = this;
      if (!NodeTreeModel.alternateFlow) {
         if (!super.sameKeyAs(o)) {
            return false;
         }

         current = this;
      }

      if (current.node2 == o.node2) {
         return true;
      } else {
         return false;
      }
   }

   private static final String[] stringTable;

   static {
      String[] strings = new String[2];
      char[] chars = "".toCharArray();
      int length2 = chars.length;
      int index3 = 0;
      int length3 = length2;
      char[] chars3 = chars;
      int i;
      if (length2 == 1) {
         i = 0;
      } else {
         i = 1;
      }
      while (true) {
         if (i == 0) {
            char[] chars2 = chars3;
            int i2 = index3;
            while (true) {
               char aChar = chars2[i2];
               int decodeKey2;
               switch (index3 % 5) {
                  case 0:
                     decodeKey2 = 50;
                     break;
                  case 1:
                     decodeKey2 = 34;
                     break;
                  case 2:
                     decodeKey2 = 18;
                     break;
                  case 3:
                     decodeKey2 = 83;
                     break;
                  default:
                     decodeKey2 = 34;
               }
               chars2[i2] = (char) (aChar ^ decodeKey2);
               index3++;
               if ((length3 = length3) != 0) {
                  break;
               }
               chars2 = chars3;
               i2 = length3;
            }
            i = 1;
            continue;
         }
         // Loop exit: once the index reaches the length, entry 0 is stored and the same pass
         // repeats for entry 1.
         if ((length3 = length3) <= index3) {
            String string = new String(chars3).intern();
            int i2 = length3;
            strings[0] = string;
            char[] chars2 = "".toCharArray();
            int length = chars2.length;
            int index2 = 0;
            int limit2 = length;
            char[] chars4 = chars2;
            int l;
            if (length == 1) {
               l = 0;
            } else {
               l = 1;
            }
            while (true) {
               if (l == 0) {
                  char[] chars5 = chars4;
                  int i1 = index2;
                  while (true) {
                     char aChar2 = chars5[i1];
                     int aByte2;
                     switch (index2 % 5) {
                        case 0:
                           aByte2 = 50;
                           break;
                        case 1:
                           aByte2 = 34;
                           break;
                        case 2:
                           aByte2 = 18;
                           break;
                        case 3:
                           aByte2 = 83;
                           break;
                        default:
                           aByte2 = 34;
                     }
                     chars5[i1] = (char) (aChar2 ^ aByte2);
                     index2++;
                     if ((limit2 = limit2) != 0) {
                        break;
                     }
                     chars5 = chars4;
                     i1 = limit2;
                  }
                  l = 1;
                  continue;
               }
               if ((limit2 = limit2) <= index2) {
                  string = new String(chars4).intern();
                  int last2 = limit2;
                  strings[1] = string;
                  // The field is assigned only after both entries are filled.
                  stringTable = strings;
                  break;
               }
               l = 0;
            }
            break;
         }
         i = 0;
      }
   }
}
