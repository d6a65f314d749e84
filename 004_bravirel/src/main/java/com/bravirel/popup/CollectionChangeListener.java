package com.bravirel.popup;

/** Passes the entries added to or removed from a collection to its binding. */
public class CollectionChangeListener {
    private final CollectionBinding owner;

    CollectionChangeListener(CollectionBinding owner, Object unused) {
        this.owner = owner;
    }

    public void itemAdded(Object entry) {
        owner.onItemAdded(entry);
    }

    public void itemRemoved(Object entry) {
        owner.onItemRemoved(entry);
    }
}
