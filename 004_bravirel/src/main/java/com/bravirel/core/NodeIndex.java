/*
 * Declares a keyed index of Document2 values. getByKey takes a QualifiedKey, while get, put,
 * remove and containsKey take plain Object keys. Filter-based find, count, list, removal and
 * iteration sit beside the full size, values and key set.
 */
package com.bravirel.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface NodeIndex
{
    public abstract Document2 getByKey(QualifiedKey qualifiedkey);

    public abstract boolean put(Object obj, Document2 document2);

    public abstract boolean containsKey(Object obj);

    public abstract boolean removeMatching(Filter filter);

    public abstract Document2 get(Object obj);

    public abstract Document2 find(Filter filter);

    public abstract Document2 remove(Object obj);

    public abstract int size();

    public abstract int count(Filter filter);

    public abstract Collection values();

    public abstract List list(Filter filter);

    public abstract Iterator iterator();

    public abstract Iterator iteratorMatching(Filter filter);

    public abstract Set keySet();
}
