package com.bravirel.popup;

import java.util.HashMap;
import java.util.Map;

/** The nodes of a tree's model by the entry they hold, kept as nodes come and go. */
public class NodeRegistry {
    private final Map nodes = new HashMap();

    public NodeRegistry(NodeTreeModel model) {
        model.addTreeNodeListener(new SelectionListenerAdapter(this, null));
    }

    synchronized void add(IndexedTreeNode node) {
        nodes.put(node.getUserObject(), node);
    }

    synchronized void remove(IndexedTreeNode node) {
        nodes.remove(node.getUserObject());
    }

    /** @return the node that holds the entry, or null */
    public synchronized IndexedTreeNode find(Object entry) {
        return (IndexedTreeNode) nodes.get(entry);
    }
}
