/*
 * Declares a collection contract over QualifiedKey entries, with membership tests, adding,
 * removing, size and iteration.
 */
package com.bravirel.core;

import java.util.Collection;
import java.util.Iterator;

public interface Lookup 
{
    public boolean contains(QualifiedKey key);
    public boolean remove(QualifiedKey key);
    public boolean add(QualifiedKey key);
    public int size();
    public Collection values();
    public Iterator iterator();
}
