/*
 * Declares a clearable collection of Writer2 items, with membership tests, adding, removing, size
 * and iteration; EntryRecord builds on it.
 */
package com.bravirel.core;

import com.bravirel.symbols.Writer2;
import java.util.Collection;
import java.util.Iterator;

public interface Registry
{
   public boolean contains(Writer2 writer2);
   public boolean remove(Writer2 writer2);
   public boolean add(Writer2 writer2);
   public int size();
   public Collection values();
   public Iterator iterator();
   public void clear();
}
