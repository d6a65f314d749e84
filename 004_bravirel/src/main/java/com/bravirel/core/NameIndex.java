/*
 * Declares icon lookups by name, by title or by Filter, together with counts, collections,
 * filtered lists, iterators and the key set. Document2 has public methods with these same
 * signatures, each forwarded to its holder. lookupIcon takes two strings, where the other lookups
 * take one.
 */
package com.bravirel.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface NameIndex
{
    public abstract IconInfo getIcon(String s);

    public abstract boolean hasIcon(String s);

    public abstract boolean anyIcon(Filter filter);

    public abstract IconInfo findIcon(String s);

    public abstract IconInfo findIconMatching(Filter filter);

    public abstract IconInfo getIconByTitle(String s);

    public abstract IconInfo lookupIcon(String s, String s1);

    public abstract int iconCount();

    public abstract int countIcons(Filter filter);

    public abstract Collection iconValues();

    public abstract List iconList(Filter filter);

    public abstract Iterator iconIterator();

    public abstract Iterator iconIteratorMatching(Filter filter);

    public abstract Set iconKeys();
}
