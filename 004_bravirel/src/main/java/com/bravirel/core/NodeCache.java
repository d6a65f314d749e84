/*
 * Maps names to containers of one counted node, creating each through createNode on the first get
 * and calling the attach and detach hooks as entries enter and leave the map; all map access holds
 * the cache's monitor.
 */
package com.bravirel.core;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The containers of a counted node by name, made when first asked for. */
abstract class NodeCache {
    protected final CountedNode node;
    private final Map entries = new LinkedHashMap();

    NodeCache(CountedNode node) {
        this.node = node;
    }

    protected abstract ContainerNode createNode(String name);

    /**
     * Both hooks do nothing here and are meant to be overridden.
     */
    protected void attach(ContainerNode container) {
    }

    protected void detach(ContainerNode container) {
    }

    synchronized ContainerNode get(String name) {
        ContainerNode entry = (ContainerNode) entries.get(name);
        if (entry == null) {
            entry = createNode(name);
            entries.put(name, entry);
            // attach runs after the put and still under the monitor, so the hook sees the
            // container already findable by name.
            attach(entry);
        }
        return entry;
    }

    synchronized ContainerNode find(String name) {
        return (ContainerNode) entries.get(name);
    }

    synchronized ContainerNode remove(String name) {
        ContainerNode entry = (ContainerNode) entries.remove(name);
        if (entry != null) {
            detach(entry);
        }
        return entry;
    }

    synchronized Collection values() {
        return Collections.unmodifiableCollection(new java.util.ArrayList(entries.values()));
    }
}
