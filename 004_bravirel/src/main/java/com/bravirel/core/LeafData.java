package com.bravirel.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An item kept in a folder of its document, which holds other items: it is
 * refreshed when one of them changes.
 */
public class LeafData extends CountedNode {
    private final String folderName;
    private String displayName = "";
    private final List children = new ArrayList();
    private final ZoneListener listener = new ZoneListener(this, null);

    public LeafData(QualifiedKey key, String folderName) {
        super(key);
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    /** @return the name shown for the leaf: its display name, else its name */
    public String getDisplayName() {
        return displayName.length() != 0 ? displayName : getName();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName == null ? "" : displayName;
        fireChanged();
    }

    public synchronized void add(CountedNode child) {
        children.add(child);
        child.addListener(listener);
        refresh();
    }

    public synchronized void remove(CountedNode child) {
        if (children.remove(child)) {
            child.removeListener(listener);
            refresh();
        }
    }

    /** @return the items the leaf holds */
    public synchronized Iterator childIterator() {
        return new ArrayList(children).iterator();
    }

    /** @return the sum of the counts of the items the leaf holds */
    public synchronized int leafSize(Object sizeKey) {
        int size = 0;
        for (Iterator i = children.iterator(); i.hasNext();) {
            size += ((CountedNode) i.next()).countFor(sizeKey);
        }
        return size;
    }

    /** Tells the listeners of the leaf that it changed. */
    public void refresh() {
        fireChanged();
    }
}
