/*
 * Stores a document's children in insertion-ordered maps: plain items by key, leaves by name and
 * records by name, with groups kept in a separate group object. The item, leaf and record maps are
 * guarded by lock, which starts as this holder and can be switched by bindOwner; most readers copy
 * a snapshot under the lock and then filter or scan the copy outside it. Adding and removing items
 * fire an "items" property change, and the NodeData view hands its listeners to that same change
 * support.
 */
package com.bravirel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.bravirel.spell.core.ItemCollection;

/**
 * The children of a document: its items by key (leaves also by name), its
 * groups and its records. The get methods make what is missing, the find
 * methods answer null.
 */
public class NodeHolder {
    private final Document2 document;
    /**
     * Monitor for nodes, leaves and icons; replacing it through bindOwner while other threads use
     * the holder would have them lock different objects, so it is bound before the holder is
     * shared.
     */
    private Object lock = this;
    /**
     * Plain items by QualifiedKey; leaves never go here, so lookups that read only this map miss
     * them.
     */
    private final Map nodes = new LinkedHashMap();
    /**
     * Leaves by name, so a second leaf with the same name replaces the first.
     */
    private final Map leaves = new LinkedHashMap();
    private final Map icons = new LinkedHashMap();
    private final FolderNode groups = new FolderNode(this);
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * A view whose iterator covers items and then leaves, and whose listeners receive this
     * holder's "items" events.
     */
    private final NodeData data = new NodeData() {
        public Iterator iterator() {
            return countedIterator();
        }
        public void addListener(PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(l);
        }
        public void removeListener(PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(l);
        }
    };
    private ItemCollection collection;

    public NodeHolder() {
        this(null);
    }

    public NodeHolder(Document2 document) {
        this.document = document;
    }

    /** @return the document these are the children of, or null */
    public Document2 getDocument() {
        return document;
    }

    public Document2 getState() {
        return document;
    }

    public String getName() {
        // Answers "" when there is no document.
        return document == null ? "" : document.getName();
    }

    void bindOwner(Object owner) {
        lock = owner;
    }

    // --- items

    /** Adds an item (a leaf also under its name). */
    public void add(CountedNode node) {
        synchronized (lock) {
            // The node's holder is set before the node becomes visible in a map; any earlier
            // holder is overwritten.
            node.setHolder(this);
            if (node instanceof LeafData) {
                leaves.put(node.getName(), node);
            } else {
                nodes.put(node.getNodeKey(), node);
            }
        }
        // Fired after the lock is released, so listeners run without the holder's monitor held;
        // the old value is null and the new one the node.
        changeSupport.firePropertyChange("items", null, node);
    }

    public CountedNode findNode(QualifiedKey key) {
        synchronized (lock) {
            return (CountedNode) nodes.get(key);
        }
    }

    /** @return the item with the key, made when missing */
    public CountedNode getNode(QualifiedKey key) {
        // Looks only in the plain-item map, so for a key that only a leaf has, a new plain
        // CountedNode is made and added beside the leaf.
        CountedNode node = findNode(key);
        if (node == null) {
            node = new CountedNode(key);
            add(node);
        }
        return node;
    }

    public boolean hasNode(QualifiedKey key) {
        return findNode(key) != null;
    }

    public boolean contains(QualifiedKey key) {
        return containsKey(key);
    }

    /**
     * Removes only from the plain-item map; a leaf with this key stays, and no event fires when
     * nothing was removed.
     */
    public CountedNode removeNode(QualifiedKey key) {
        CountedNode node;
        synchronized (lock) {
            node = (CountedNode) nodes.remove(key);
        }
        if (node != null) {
            changeSupport.firePropertyChange("items", node, null);
        }
        return node;
    }

    public boolean removeMatching(Filter filter) {
        boolean removed = false;
        // listMatching returns a snapshot, so removing while iterating is allowed; the |= keeps
        // going after the first hit, e.g. a filter taking two of three items removes both and
        // returns true.
        for (Iterator i = listMatching(filter).iterator(); i.hasNext();) {
            removed |= removeNode(((CountedNode) i.next()).getNodeKey()) != null;
        }
        return removed;
    }

    /**
     * These query helpers work on copies from values, so each filter runs outside lock.
     */
    public CountedNode findMatching(Filter filter) { return (CountedNode) first(nodeValues(), filter); }
    public int nodeCount() { return nodeValues().size(); }
    public int countMatching(Filter filter) { return select(nodeValues(), filter).size(); }
    public Collection nodeValues() { return values(nodes); }
    public List listMatching(Filter filter) { return select(nodeValues(), filter); }
    public Iterator nodeIterator() { return nodeValues().iterator(); }
    public Iterator iteratorMatching(Filter filter) { return listMatching(filter).iterator(); }
    public Set nodeKeys() { return keys(nodes); }
    /**
     * On an empty holder both counts are 0, so any filter gives true.
     */
    public boolean allMatch(Filter filter) { return countMatching(filter) == nodeCount(); }

    /** @return whether an item or a leaf has the given name */
    public boolean containsName(String name) {
        for (Iterator i = countedIterator(); i.hasNext();) {
            if (((CountedNode) i.next()).getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    // --- leaves

    public LeafData findLeaf(String name) {
        synchronized (lock) {
            return (LeafData) leaves.get(name);
        }
    }

    public LeafData findLeafMatching(Filter filter) { return (LeafData) first(leafValues(), filter); }
    public int leafCount() { return leafValues().size(); }
    public int countLeaves(Filter filter) { return select(leafValues(), filter).size(); }
    public Collection leafValues() { return values(leaves); }
    public List listLeaves(Filter filter) { return select(leafValues(), filter); }
    public Iterator leafIterator() { return leafValues().iterator(); }
    public Iterator leafIteratorMatching(Filter filter) { return listLeaves(filter).iterator(); }
    public Set leafKeys() { return keys(leaves); }
    public boolean anyLeaf(Filter filter) { return findLeafMatching(filter) != null; }

    // --- items and leaves by key

    public boolean containsKey(QualifiedKey key) {
        // Unlike hasNode, this also finds leaves, because getCounted scans both maps.
        return getCounted(key) != null;
    }

    public CountedNode getCounted(QualifiedKey key) {
        // A linear pass over items and then leaves that returns the first key match, so a plain
        // item is found before a leaf with an equal key.
        for (Iterator i = countedIterator(); i.hasNext();) {
            CountedNode node = (CountedNode) i.next();
            if (node.getNodeKey().equals(key)) {
                return node;
            }
        }
        return null;
    }

    public CountedNode findCounted(Filter filter) { return (CountedNode) first(countedValues(), filter); }
    /**
     * Counts plain items and leaves together, the same number itemCount gives.
     */
    public int totalLeaves() { return countedValues().size(); }
    public int totalMatching(Filter filter) { return select(countedValues(), filter).size(); }
    public List countedList(Filter filter) { return select(countedValues(), filter); }
    public Iterator countedIterator() { return countedValues().iterator(); }
    public Iterator countedIteratorMatching(Filter filter) { return countedList(filter).iterator(); }

    public Collection countedValues() {
        synchronized (lock) {
            // Plain items come first, then leaves, each in insertion order; the list is a fresh
            // copy the caller may change.
            List all = new ArrayList(nodes.values());
            all.addAll(leaves.values());
            return all;
        }
    }

    public Set countedKeys() {
        Set keys = new LinkedHashSet();
        for (Iterator i = countedIterator(); i.hasNext();) {
            keys.add(((CountedNode) i.next()).getNodeKey());
        }
        return keys;
    }

    /** @return the items and leaves as a list that tells of its changes */
    public NodeData getData() {
        return data;
    }

    public int itemCount() {
        return totalLeaves();
    }

    /** @return the sum of the counts of the items and leaves */
    public int sizeFor(Object sizeKey) {
        // countFor answers 1 for a size key with no stored count, so three items with no counts
        // set give 3, while a stored count of 0 adds nothing.
        int size = 0;
        for (Iterator i = countedIterator(); i.hasNext();) {
            size += ((CountedNode) i.next()).countFor(sizeKey);
        }
        return size;
    }

    // --- groups

    public GroupItem findGroup(String name) { return groups.find(name); }
    public GroupItem getGroup(String name) { return groups.get(name); }
    public GroupItem lookup(String name) { return getGroup(name); }
    public boolean hasGroup(String name) { return findGroup(name) != null; }
    public GroupItem removeGroup(String name) { return groups.remove(name); }
    public int groupCount() { return groupValues().size(); }
    public int countGroups(Filter filter) { return select(groupValues(), filter).size(); }
    public GroupItem findGroupMatching(Filter filter) { return (GroupItem) first(groupValues(), filter); }
    public boolean anyGroup(Filter filter) { return findGroupMatching(filter) != null; }
    public Collection groupValues() { return groups.values(); }
    public List groupList(Filter filter) { return select(groupValues(), filter); }
    public Iterator groupIterator() { return groupValues().iterator(); }
    public Iterator groupIteratorMatching(Filter filter) { return groupList(filter).iterator(); }

    public Set groupKeys() {
        // Holds the groups object's monitor rather than lock while copying its names into an
        // insertion-ordered set.
        synchronized (groups) {
            return new LinkedHashSet(groups.entries.keySet());
        }
    }

    /** @return the group with the name; when missing, one made with the caption */
    public GroupItem lookupGroup(String name, String caption) {
        // The caption is set only when findGroup found nothing; an existing group keeps its
        // caption whatever is passed.
        GroupItem group = findGroup(name);
        if (group == null) {
            group = getGroup(name);
            group.setCaption(caption);
        }
        return group;
    }

    /** @return the groups as a collection that tells of its changes */
    public synchronized ItemCollection getCollection() {
        // Built once, on the first call; this method synchronizes on the holder itself, not on
        // lock.
        if (collection == null) {
            collection = new ItemCollection(this);
        }
        return collection;
    }

    // --- records

    public IconInfo findIcon(String name) {
        synchronized (lock) {
            return (IconInfo) icons.get(name);
        }
    }

    /** @return the record with the name, made when missing */
    public IconInfo getIcon(String name) {
        // The name serves as the title when the record has to be made.
        return lookupIcon(name, name);
    }

    public IconInfo lookupIcon(String name, String title) {
        synchronized (lock) {
            // Lookup and creation happen in one lock hold, so callers asking for the same name get
            // the same record; the title argument counts only when the record is created.
            IconInfo icon = (IconInfo) icons.get(name);
            if (icon == null) {
                icon = new IconInfo(name, title);
                icons.put(name, icon);
            }
            return icon;
        }
    }

    public IconInfo getInfo(String name) { return getIcon(name); }
    public IconInfo lookupInfo(String name) { return findIcon(name); }
    public boolean hasIcon(String name) { return findIcon(name) != null; }
    public boolean anyIcon(Filter filter) { return findIconMatching(filter) != null; }
    public IconInfo findIconMatching(Filter filter) { return (IconInfo) first(iconValues(), filter); }
    public int iconCount() { return iconValues().size(); }
    public int countIcons(Filter filter) { return select(iconValues(), filter).size(); }
    public Collection iconValues() { return values(icons); }
    public List iconList(Filter filter) { return select(iconValues(), filter); }
    public Iterator iconIterator() { return iconValues().iterator(); }
    public Iterator iconIteratorMatching(Filter filter) { return iconList(filter).iterator(); }
    public Set iconKeys() { return keys(icons); }

    public IconInfo getIconByTitle(String title) {
        for (Iterator i = iconIterator(); i.hasNext();) {
            IconInfo icon = (IconInfo) i.next();
            // equals is called on the argument, so title must not be null; the first record in
            // insertion order with that title is returned.
            if (title.equals(icon.getTitle())) {
                return icon;
            }
        }
        return null;
    }

    // --- the whole

    /** Takes over the items, leaves, groups and records of other children. */
    public void copyFrom(NodeHolder other) {
        // All four maps are emptied first, so none of this holder's earlier content is kept.
        synchronized (lock) {
            nodes.clear();
            leaves.clear();
            icons.clear();
            groups.entries.clear();
            for (Iterator i = other.countedIterator(); i.hasNext();) {
                // Each node goes through add, which sets its holder to this one and fires an
                // "items" event for it; the node objects are shared with other, not copied.
                add((CountedNode) i.next());
            }
            // The same group and record objects are put into this holder's maps, so both holders
            // reach them.
            groups.entries.putAll(other.groups.entries);
            icons.putAll(other.icons);
        }
    }

    public void dumpIndented(PrintStream out, String indent) {
        for (Iterator i = countedIterator(); i.hasNext();) {
            // Items and leaves are printed first, then groups, one line each from their toString.
            out.println(indent + i.next());
        }
        for (Iterator i = groupIterator(); i.hasNext();) {
            out.println(indent + i.next());
        }
    }

    private Collection values(Map map) {
        // Copied under lock, so callers go through a snapshot that later adds and removes do not
        // touch.
        synchronized (lock) {
            return new ArrayList(map.values());
        }
    }

    private Set keys(Map map) {
        synchronized (lock) {
            // Keeps the map's insertion order.
            return new LinkedHashSet(map.keySet());
        }
    }

    private static List select(Collection entries, Filter filter) {
        List result = new ArrayList();
        for (Iterator i = entries.iterator(); i.hasNext();) {
            Object entry = i.next();
            // The filter must not be null and sees every entry; kept entries stay in input order.
            if (filter.accept(entry)) {
                result.add(entry);
            }
        }
        return result;
    }

    private static Object first(Collection entries, Filter filter) {
        // The filter runs over every entry before the first match is taken; null when none passes.
        List found = select(entries, filter);
        return found.isEmpty() ? null : found.get(0);
    }
}
