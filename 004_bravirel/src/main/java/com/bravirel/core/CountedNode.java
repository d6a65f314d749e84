package com.bravirel.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.bravirel.app.core.ChildNodes;
import com.bravirel.app.core.Payload;

/**
 * An item of a document: it is counted per size key (how often it is used) and
 * holds named containers, which are made when first asked for.
 */
public class CountedNode extends Payload {
    private NodeHolder holder;
    private final Map counts = new HashMap();
    private final FolderNodeCache containers = new FolderNodeCache(this);

    public CountedNode(QualifiedKey key) {
        super(key);
    }

    public QualifiedKey getNodeKey() {
        return getKey();
    }

    /** @return the children of the document that holds this item, or null */
    public NodeHolder getHolder() {
        return holder;
    }

    void setHolder(NodeHolder holder) {
        this.holder = holder;
    }

    /** @return a new container of this item with the given name */
    public ContainerNode getContainer(String name) {
        return new ContainerNode(this, name);
    }

    /** @return the container with the given name, made when first asked for */
    public ContainerNode addContainer(String name) {
        return containers.get(name);
    }

    public ContainerNode removeContainer(String name) {
        return containers.remove(name);
    }

    public ContainerNode findItem(String identifier) {
        return containers.find(identifier);
    }

    /** @return the containers of this item */
    public Iterator childIterator() {
        return containers.values().iterator();
    }

    /** @return the containers of this item as a list that tells of its changes */
    public ChildNodes getChildNodes() {
        return new ChildNodes(this);
    }

    public int countFor(Object sizeKey) {
        Integer n = (Integer) counts.get(sizeKey);
        return n == null ? 1 : n.intValue();
    }

    public void setCount(Object sizeKey, int count) {
        counts.put(sizeKey, Integer.valueOf(count));
        fireChanged();
    }

    public boolean isCollapsed() { return is(COLLAPSED); }
    public boolean isEditable() { return is(EDITABLE); }
    public boolean isPinned() { return is(PINNED); }
    public boolean isVisible() { return !is(HIDDEN); }
}
