/*
 * Keeps one group per name for a document's children, building each through the subclass's
 * createNode on the first get and handing back that same object on later calls; every access to
 * the map runs under the cache's own monitor.
 */
package com.bravirel.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The groups of a document's children by name, made when first asked for. */
abstract class GroupCache {
    protected final NodeHolder holder;
    /**
     * Insertion-ordered, so values lists groups in the order they were first asked for.
     */
    final Map entries = new LinkedHashMap();

    GroupCache(NodeHolder holder) {
        this.holder = holder;
    }

    protected abstract GroupItem createNode(String name);

    synchronized GroupItem get(String name) {
        GroupItem group = (GroupItem) entries.get(name);
        if (group == null) {
            group = createNode(name);
            entries.put(name, group);
        }
        return group;
    }

    synchronized GroupItem find(String name) {
        return (GroupItem) entries.get(name);
    }

    synchronized GroupItem remove(String name) {
        return (GroupItem) entries.remove(name);
    }

    synchronized Collection values() {
        return new ArrayList(entries.values());
    }
}
