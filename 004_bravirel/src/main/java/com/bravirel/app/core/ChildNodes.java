/*
 * Forwards iteration and listener registration to the owning CountedNode and keeps no state of its
 * own, so listeners added here are registered on the owner itself.
 */
package com.bravirel.app.core;

import java.beans.PropertyChangeListener;
import java.util.Iterator;

import com.bravirel.core.CountedNode;

/** The containers of an item, with listeners told when they change. */
public class ChildNodes {
    private final CountedNode owner;

    public ChildNodes(CountedNode owner) {
        this.owner = owner;
    }

    public Iterator iterator() {
        return owner.childIterator();
    }

    public void addListener(PropertyChangeListener l) {
        owner.addListener(l);
    }

    public void removeListener(PropertyChangeListener l) {
        owner.removeListener(l);
    }
}
