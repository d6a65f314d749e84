/*
 * Lazily created single NativeFlags instance, constructed with the second string-table entry.
 * getInstance resolves and caches a Class named by the first entry, locks on it, and creates the
 * instance only if no other thread has done so already. When NodeTreeModel.alternateFlow is set,
 * it skips creation and returns whatever the instance field holds, which may be null. The static
 * initialiser fills the string table before any static method can use it.
 */
package com.bravirel.popup;

import com.bravirel.utils.NativeFlags;

public class TreeRegistry extends NativeFlags {
   private static TreeRegistry instance;
   /**
    * Cached result of classForName, so the lookup runs only on the first call that finds no
    * instance.
    */
   static Class loadedClass;

   public static TreeRegistry getInstance() {
      boolean alternate = NodeTreeModel.alternateFlow;
      TreeRegistry result = instance;
      if (!alternate) {
         if (result == null) {
            Class cls = loadedClass;
            if (!alternate) {
               if (cls == null) {
                  cls = classForName(stringTable[0]);
                  loadedClass = cls;
               } else {
                  cls = loadedClass;
               }
            }

            Class lock = cls;
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (lock) {
               if (!alternate && instance == null) {
                  instance = new TreeRegistry();
               }
            }
         }

         result = instance;
      }

      return result;
   }

   private TreeRegistry() {
      super(stringTable[1]);
   }

   /**
    * Turns a checked ClassNotFoundException into a NoClassDefFoundError with the same message, so
    * callers need no throws clause.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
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
                     decodeKey2 = 8;
                     break;
                  case 1:
                     decodeKey2 = 116;
                     break;
                  case 2:
                     decodeKey2 = 96;
                     break;
                  case 3:
                     decodeKey2 = 66;
                     break;
                  default:
                     decodeKey2 = 84;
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
                           aByte2 = 8;
                           break;
                        case 1:
                           aByte2 = 116;
                           break;
                        case 2:
                           aByte2 = 96;
                           break;
                        case 3:
                           aByte2 = 66;
                           break;
                        default:
                           aByte2 = 84;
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
                  // The field is set only after both entries exist.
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
