/*
 * List model that keeps its items in comparator order, inserting each new item at its
 * binary-search position and firing the matching interval event. indexOf, contains and removeItem
 * rely on binary search, so they give right answers only while items stays sorted; sort restores
 * the order and reports the whole list as changed. Without a comparator argument the shared
 * DefaultItemComparator is used.
 */
package com.bravirel.swing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;

public class SortedListModel extends AbstractListModel
{
    /**
     * One instance shared by every model built with the no-argument constructor.
     */
    private static Comparator defaultComparator;
    protected Comparator comparator;
    protected List items;
    
    public SortedListModel() {
        this.items = new ArrayList(5);
        this.comparator = SortedListModel.defaultComparator;
    }
    
    public SortedListModel(final Comparator comparator) {
        this.items = new ArrayList(5);
        this.comparator = comparator;
    }
    
    @Override
    public Object getElementAt(final int n) {
        return this.items.get(n);
    }
    
    @Override
    public int getSize() {
        return this.items.size();
    }
    
    /**
     * binarySearch returns the index of an equal item or -(insertion point) - 1. Example: with
     * items [a, c], adding b gives -2, so b goes in at index 1. An item equal to an existing one
     * is inserted at the found index.
     */
    public void add(Object o) {
        int n;
        if ((n = Collections.binarySearch(this.items, o, this.comparator)) < 0) {
            n = -(n + 1);
        }
        this.items.add(n, o);
        this.fireItemAdded(n);
    }
    
    /**
     * The last index is taken before clearing; an empty list fires nothing, otherwise listeners
     * hear that 0 up to that index went.
     */
    public void clear() {
        final int n = this.items.size() - 1;
        if (Flags.mode == 0) {
            this.items.clear();
            if (n < 0) {
                return;
            }
        }
        this.fireIntervalRemoved(this, 0, n);
    }
    
    public boolean contains(final Object o) {
        int n = this.indexOf(o);
        if (Flags.mode == 0) {
            n = (n > -1) ? 1 : 0;
        }
        return (n & 1) != 0;
    }
    
    // Tells listeners that the given item has changed.
    public void remove(final Object o) {
        final int binarySearch;
        if ((binarySearch = Collections.binarySearch(this.items, o, this.comparator)) > -1) {
            this.fireItemChanged(binarySearch);
        }
    }
    
    /**
     * Returns a negative number, not always -1, when the item is absent, so callers test for a
     * value above -1.
     */
    public int indexOf(final Object o) {
        return Collections.binarySearch(this.items, o, this.comparator);
    }
    
    public boolean isEmpty() {
        return this.items.isEmpty();
    }
    
    public Iterator iterator() {
        return this.items.iterator();
    }
    
    public void removeAt(final int n) {
        this.items.remove(n);
        this.fireItemRemoved(n);
    }
    
    public boolean removeItem(final Object o) {
        final int f = Flags.mode;
        final int index = this.indexOf(o);
        int n = index;
        if (f == 0) {
            n = (n > -1) ? 1 : 0;
            if (n != 0) {
                this.removeAt(index);
            }
        }
        return (n & 1) != 0;
    }
    
    /**
     * Removes from the top index down so the lower indexes still to be removed stay valid; both
     * ends are inclusive.
     */
    public void removeRange(final int n, final int n2) {
        final int f = Flags.mode;
        int i = n2;
        while (i >= n) {
            this.items.remove(i);
            --i;
            if (f != 0) {
                return;
            }
            if (f != 0) {
                break;
            }
        }
        this.fireIntervalRemoved(this, n, n2);
    }
    
    /**
     * An empty list fires nothing; otherwise the whole range 0 to size - 1 is reported as changed.
     */
    public void sort() {
        final int size = this.getSize();
        if (Flags.mode == 0) {
            if (size <= 0) {
                return;
            }
            Collections.sort(this.items, this.comparator);
        }
        this.fireContentsChanged(this, 0, size - 1);
    }
    
    protected void fireItemChanged(final int n) {
        this.fireContentsChanged(this, n, n);
    }
    
    protected void fireItemAdded(final int n) {
        this.fireIntervalAdded(this, n, n);
    }
    
    protected void fireItemRemoved(final int n) {
        this.fireIntervalRemoved(this, n, n);
    }
    
    static {
        SortedListModel.defaultComparator = new DefaultItemComparator();
    }
}
