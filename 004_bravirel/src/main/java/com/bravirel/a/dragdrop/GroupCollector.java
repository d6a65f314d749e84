/*
 * Groups the data selections found under the held tree nodes by qualified key. groupEntries reads
 * each held item's children and files each child under a KeyedGroup chosen by the key of the
 * child's payload. It returns those groups in the order their keys first appear. toString prints
 * the class name, the name, an interned tag and the items.
 */
package com.bravirel.a.dragdrop;

import com.bravirel.core.QualifiedKey;
import com.bravirel.popup.ConfigTreeNode;
import com.bravirel.popup.DataSelection;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GroupCollector extends SelectionBase
{
  /**
   * Set once in the constructor and exposed through getName and toString.
   */
  protected final String name;
  private static final String tag;

  // XOR-decodes the stored literal
  static
  {
    char[] chars = "".toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      // The mask cycles through five values, picked by the character's index modulo 5.
      switch (index % 5)
      {
      case 0:
        mask = 121;
        break;
      case 1:
        mask = 75;
        break;
      case 2:
        mask = 125;
        break;
      case 3:
        mask = 4;
        break;
      default:
        mask = 13;
        break;
      }
      chars[index] = (char)(chars[index] ^ mask);
      index++;
    }
    tag = new String(chars).intern();
  }

  public GroupCollector(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public Collection groupEntries()
  {
    boolean interrupted = SelectionBase.interrupted;
    // A LinkedHashMap keeps the groups in the order their keys first appear; e.g. children keyed
    // A, B, A give group A with two selections, then group B with one.
    Map groups = new LinkedHashMap();
    for (Iterator iterator = items.iterator(); iterator.hasNext(); )
    {
      Collection children = ((ConfigTreeNode)iterator.next()).getChildren();
      if (interrupted)
        return children;
      for (Iterator childIterator = children.iterator(); childIterator.hasNext(); )
      {
        DataSelection dataSelection = (DataSelection)childIterator.next();
        QualifiedKey key = dataSelection.getPayload().getQualifiedKey();
        // Selections that share a key land in the same group, and the group's set drops a
        // selection added twice.
        KeyedGroup group = (KeyedGroup)groups.get(key);
        if (group == null)
        {
          group = new KeyedGroup(key);
          groups.put(key, group);
        }
        group.addItem(dataSelection);
      }
    }
    // The map's values view is returned, so an empty item set yields an empty collection.
    return groups.values();
  }

  public String toString()
  {
    return new StringBuffer().append(getClass().getName()).append("").append(name).append(tag).append(items).append("").toString();
  }
}
