/*
 * Turns any property change on an observed container into a fireChanged call on the node of its
 * FolderNodeCache, without passing on the event's details.
 */
package com.bravirel.core;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class NodeListener implements PropertyChangeListener
{
    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        cache.node.fireChanged();
    }

    NodeListener(FolderNodeCache foldernodecache)
    {
        cache = foldernodecache;
    }

    /**
     * cache.node is read on each event, so the listener always signals the node the cache holds at
     * that moment.
     */
    private final FolderNodeCache cache;
}
