/*
 * Holds documents in an insertion-ordered map and serves them as the tree's node index. Every map
 * access locks the map, and reads return copies, so iterating, counting and filtering work on a
 * snapshot from values() without holding the lock. put, remove and removeMatching fire a
 * "documents" property change after the lock is released, to listeners added through getNodeData.
 * The iterator of getNodeData gathers the counted children of all documents at the moment it is
 * called.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.bravirel.app.core.Payload;
import com.bravirel.core.CountedNode;
import com.bravirel.core.Document2;
import com.bravirel.core.Filter;
import com.bravirel.core.NodeData;
import com.bravirel.core.NodeIndex;
import com.bravirel.core.QualifiedKey;

/**
 * The documents a tree shows, by key: its data source. It finds the items of
 * its documents by key and lists them all; its listeners are told when
 * documents come and go.
 */
public class DocumentTree implements NodeIndex {
    /**
     * Keys are whatever objects put is given. Iteration, find and findPayload follow the order in
     * which keys were first put.
     */
    private final Map documents = new LinkedHashMap();
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Nothing is stored here: each iterator call builds a fresh list from the documents present at
     * that moment. Listeners join the same change support that the mutating methods fire on.
     */
    private final NodeData nodeData = new NodeData() {
        public Iterator iterator() {
            List items = new ArrayList();
            for (Iterator i = documentIterator(); i.hasNext();) {
                items.addAll(((Document2) i.next()).getChildren().countedValues());
            }
            return items.iterator();
        }
        public void addListener(PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(l);
        }
        public void removeListener(PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(l);
        }
    };

    /** The whole (root, index and project of the tree): itself. */
    public DocumentTree getRoot() { return this; }
    public DocumentTree getIndex() { return this; }
    public DocumentTree getProject() { return this; }

    public Iterator documentIterator() {
        return iterator();
    }

    /** @return the items of all documents, told to listeners as documents change */
    public NodeData getNodeData() {
        return nodeData;
    }

    /** @return the item of one of the documents with the given key, or null */
    public Payload findPayload(QualifiedKey key) {
        // Documents are searched in map order, so when two of them hold an item under the same
        // key, the one put first wins.
        for (Iterator i = documentIterator(); i.hasNext();) {
            CountedNode item = ((Document2) i.next()).getChildren().getCounted(key);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    public Document2 getByKey(QualifiedKey key) {
        return get(key);
    }

    public boolean put(Object key, Document2 document) {
        Object old;
        synchronized (documents) {
            old = documents.put(key, document);
        }
        // Fired outside the lock so that listeners can call back into the tree.
        // PropertyChangeSupport skips the event when a document replaces itself.
        changeSupport.firePropertyChange("documents", old, document);
        // True when the key had no document before, or was mapped to null.
        return old == null;
    }

    public boolean containsKey(Object key) {
        synchronized (documents) {
            return documents.containsKey(key);
        }
    }

    public Document2 get(Object key) {
        synchronized (documents) {
            return (Document2) documents.get(key);
        }
    }

    public Document2 remove(Object key) {
        Document2 old;
        synchronized (documents) {
            old = (Document2) documents.remove(key);
        }
        if (old != null) {
            changeSupport.firePropertyChange("documents", old, null);
        }
        return old;
    }

    public boolean removeMatching(Filter filter) {
        boolean removed = false;
        synchronized (documents) {
            for (Iterator i = documents.values().iterator(); i.hasNext();) {
                if (filter.accept(i.next())) {
                    i.remove();
                    removed = true;
                }
            }
        }
        if (removed) {
            // Both values are null, so listeners learn only that some documents went, not which
            // ones.
            changeSupport.firePropertyChange("documents", null, null);
        }
        return removed;
    }

    public Document2 find(Filter filter) {
        List found = list(filter);
        // Returns the first match in map order, or null when nothing matches.
        return found.isEmpty() ? null : (Document2) found.get(0);
    }

    public int size() { return values().size(); }
    public int count(Filter filter) { return list(filter).size(); }
    public Iterator iterator() { return values().iterator(); }
    public Iterator iteratorMatching(Filter filter) { return list(filter).iterator(); }

    public Collection values() {
        synchronized (documents) {
            // A copy taken under the lock. Later changes to the map don't show in it, and changing
            // the copy leaves the map as it is.
            return new ArrayList(documents.values());
        }
    }

    public List list(Filter filter) {
        List result = new ArrayList();
        for (Iterator i = iterator(); i.hasNext();) {
            Object document = i.next();
            if (filter.accept(document)) {
                result.add(document);
            }
        }
        return result;
    }

    public Set keySet() {
        synchronized (documents) {
            return new LinkedHashSet(documents.keySet());
        }
    }
}
