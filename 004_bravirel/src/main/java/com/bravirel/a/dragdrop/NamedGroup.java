/*
 * Holds selections under a fixed name; toString reports the class name, the name, an interned tag
 * and the items.
 */
package com.bravirel.a.dragdrop;

public class NamedGroup extends SelectionBase
{
  protected final String name;
  private static final String tag;

  // XOR-decodes the stored literal
  static
  {
    char[] chars = "".toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      // The mask is chosen by index modulo 5 and applied to each character before the result is
      // interned.
      switch (index % 5)
      {
      case 0:
        mask = 69;
        break;
      case 1:
        mask = 75;
        break;
      case 2:
        mask = 61;
        break;
      case 3:
        mask = 122;
        break;
      default:
        mask = 47;
        break;
      }
      chars[index] = (char)(chars[index] ^ mask);
      index++;
    }
    tag = new String(chars).intern();
  }

  public NamedGroup(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public String toString()
  {
    return new StringBuffer().append(getClass().getName()).append("").append(name).append(tag).append(items).append("").toString();
  }
}
