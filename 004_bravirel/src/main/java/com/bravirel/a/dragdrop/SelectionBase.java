/*
 * Base for the selection containers. Items are kept in a LinkedHashSet, so insertion order is kept
 * and duplicates are dropped, and collectKeys maps the items to document keys.
 */
package com.bravirel.a.dragdrop;

import com.bravirel.core.Document2;
import com.bravirel.popup.TreeKey;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class SelectionBase
  implements Cloneable
{
  protected Set items = new LinkedHashSet();
  public static boolean interrupted = false;

  public Set getItems()
  {
    // Returns the live set, so changes made by a caller affect this object.
    return items;
  }

  public Set collectKeys()
  {
    LinkedHashSet keys = new LinkedHashSet();
    collectInto(keys);
    return keys;
  }

  public Object clone()
  {
    try
    {
      SelectionBase copy = (SelectionBase)super.clone();
      // super.clone copies only the reference; a new set lets the copy gain or lose items without
      // touching the original, though the items themselves stay shared.
      copy.items = new LinkedHashSet(items);
      return copy;
    }
    catch (CloneNotSupportedException exception)
    {
      throw new RuntimeException(exception);
    }
  }

  protected void collectInto(Set set)
  {
    boolean interrupted = SelectionBase.interrupted;
    for (Iterator iterator = items.iterator(); iterator.hasNext(); )
    {
      // Each item must be a TreeKey, and items whose node has no document add nothing.
      TreeKey treeKey = (TreeKey)iterator.next();
      Document2 document = treeKey.getNode().getDocument();
      try
      {
        if (document != null)
          set.add(document.getKey());
      }
      catch (RuntimeException exception)
      {
        throw exception;
      }
      if (interrupted)
        break;
    }
  }

  void addItem(Object item)
  {
    items.add(item);
  }

  void addEntry(Object entry)
  {
    addItem(entry);
  }

  public Set getEntries()
  {
    return getItems();
  }
}
