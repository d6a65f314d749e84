/*
 * Holds the data selections that share one qualified key, as built by GroupCollector, and orders
 * groups by that key.
 */
package com.bravirel.a.dragdrop;

import com.bravirel.core.QualifiedKey;

public class KeyedGroup extends SelectionBase
  implements Comparable
{
  protected final QualifiedKey key;
  private static final String tag;

  // XOR-decodes the stored literal
  static
  {
    char[] chars = "".toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      // As in the other group classes, the mask repeats every five characters.
      switch (index % 5)
      {
      case 0:
        mask = 27;
        break;
      case 1:
        mask = 124;
        break;
      case 2:
        mask = 79;
        break;
      case 3:
        mask = 39;
        break;
      default:
        mask = 116;
        break;
      }
      chars[index] = (char)(chars[index] ^ mask);
      index++;
    }
    tag = new String(chars).intern();
  }

  public KeyedGroup(QualifiedKey key)
  {
    this.key = key;
  }

  public QualifiedKey getKey()
  {
    return key;
  }

  /**
   * Ordering is delegated to the keys, and comparing with anything other than a KeyedGroup throws
   * ClassCastException. Equality is still by identity.
   */
  public int compareTo(Object object)
  {
    KeyedGroup other = (KeyedGroup)object;
    return key.compareTo(other.key);
  }

  public String toString()
  {
    return new StringBuffer().append(getClass().getName()).append("").append(key).append(tag).append(items).append("").toString();
  }
}
