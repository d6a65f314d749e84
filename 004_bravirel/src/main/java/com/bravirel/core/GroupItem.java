package com.bravirel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named group of the items of a document (a label put on them); its listeners
 * are told when items join or leave it.
 */
public class GroupItem implements NodeData, ContainerLookup {
    protected final NodeHolder owner;
    protected final String name;
    private String caption;
    private final Map entries = new LinkedHashMap();
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public GroupItem(NodeHolder owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** @return the text shown for the group: its caption, else its name */
    public String getCaption() {
        return caption != null ? caption : name;
    }

    public void setCaption(String caption) {
        this.caption = caption;
        changeSupport.firePropertyChange("caption", null, caption);
    }

    /** @return the children of the document the group belongs to */
    public NodeHolder getOwner() {
        return owner;
    }

    public NodeHolder getKey() {
        return owner;
    }

    public NodeHolder getNodeHolder() {
        return owner;
    }

    public NodeHolder getGroup() {
        return owner;
    }

    /** @return the page of the document the group belongs to, or null */
    public com.bravirel.symbols.PageNode getTarget() {
        Document2 document = owner == null ? null : owner.getDocument();
        return document == null ? null : document.getPage();
    }

    /** Adds an item; @return the item, or null when it is in the group already */
    public synchronized CountedNode add(CountedNode item) {
        if (entries.containsKey(item.getNodeKey())) {
            return null;
        }
        entries.put(item.getNodeKey(), item);
        changeSupport.firePropertyChange("items", null, item);
        return item;
    }

    public synchronized CountedNode remove(QualifiedKey key) {
        CountedNode item = (CountedNode) entries.remove(key);
        if (item != null) {
            changeSupport.firePropertyChange("items", item, null);
        }
        return item;
    }

    public synchronized boolean containsKey(QualifiedKey key) {
        return entries.containsKey(key);
    }

    /** @return whether an item of the group has the given name */
    public synchronized boolean contains(String itemName) {
        for (Iterator i = entries.values().iterator(); i.hasNext();) {
            if (((CountedNode) i.next()).getName().equals(itemName)) {
                return true;
            }
        }
        return false;
    }

    public synchronized int entryCount() {
        return entries.size();
    }

    public int getCount() {
        return entryCount();
    }

    /** @return the sum of the counts of the group's items */
    public synchronized int measure(Object sizeKey) {
        int size = 0;
        for (Iterator i = entries.values().iterator(); i.hasNext();) {
            size += ((CountedNode) i.next()).countFor(sizeKey);
        }
        return size;
    }

    public synchronized Iterator iterator() {
        return new ArrayList(entries.values()).iterator();
    }

    public Iterator getItems() {
        return iterator();
    }

    public Iterator childIterator() {
        return iterator();
    }

    public void addListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String toString() {
        return name;
    }
}
