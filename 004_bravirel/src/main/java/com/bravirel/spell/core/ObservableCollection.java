/*
 * Base class that keeps a list of change listeners and tells them when entries are added or
 * removed. Subclasses call fireAdded and fireRemoved after changing their contents.
 */
package com.bravirel.spell.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.bravirel.popup.CollectionChangeListener;

/** A collection whose listeners are told of each entry added or removed. */
public abstract class ObservableCollection {
    /**
     * As an ArrayList, it allows the same listener twice; that listener is then notified twice,
     * and one remove call takes out only one copy.
     */
    private final List listeners = new ArrayList();

    public synchronized void addCollectionListener(CollectionChangeListener l) {
        listeners.add(l);
    }

    public synchronized void removeCollectionListener(CollectionChangeListener l) {
        listeners.remove(l);
    }

    protected void fireAdded(Object entry) {
        // Notifications iterate over a copy taken under the lock and run outside it, so a listener
        // may add or remove listeners during a callback.
        for (Iterator i = copy().iterator(); i.hasNext();) {
            ((CollectionChangeListener) i.next()).itemAdded(entry);
        }
    }

    protected void fireRemoved(Object entry) {
        for (Iterator i = copy().iterator(); i.hasNext();) {
            ((CollectionChangeListener) i.next()).itemRemoved(entry);
        }
    }

    private synchronized List copy() {
        return new ArrayList(listeners);
    }
}
