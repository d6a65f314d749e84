/*
 * Wraps a selected counted node as a bound tree node and records where it was selected. A
 * GroupItem parent becomes the folder and a LeafData parent becomes the leaf. Two selections are
 * equal only when they have the same class and hold the same node, folder and leaf by identity,
 * while the hash uses the node alone.
 */
package com.bravirel.popup;

import com.bravirel.core.CountedNode;
import com.bravirel.core.GroupItem;
import com.bravirel.core.LeafData;
import com.bravirel.core.MenuCommand;
import com.bravirel.core.NodeHolder;

/**
 * A selected item of a tree, with the group (folder) and the leaf it was
 * selected in, found from its node's parent.
 */
public class DataSelection extends BaseBoundTreeNode {
    protected final CountedNode data;
    protected GroupItem group;
    protected LeafData parentTree;

    public DataSelection(CountedNode data) {
        super(data.getHolder());
        this.data = data;
    }

    public DataSelection(CountedNode data, IndexedTreeNode treeNode) {
        this(data);
        IndexedTreeNode parent = treeNode.getParentNode();
        Object owner = parent == null ? null : parent.getUserObject();
        // A SubHeader is a GroupItem but is skipped, so a node selected under one gets neither
        // folder nor leaf. A root node, or a parent of any other kind, gets neither as well.
        if (owner instanceof GroupItem && !(owner instanceof SubHeader)) {
            group = (GroupItem) owner;
        } else if (owner instanceof LeafData) {
            parentTree = (LeafData) owner;
        }
    }

    public MenuCommand createNode() {
        return data;
    }

    public CountedNode getData() {
        return data;
    }

    public CountedNode getItem() {
        return data;
    }

    public CountedNode getPayload() {
        return data;
    }

    public NodeHolder getHolder() {
        return data.getHolder();
    }

    public GroupItem getFolder() {
        return group;
    }

    public void setFolder(GroupItem group) {
        this.group = group;
    }

    public LeafData getLeaf() {
        return parentTree;
    }

    public void setLeaf(LeafData leaf) {
        parentTree = leaf;
    }

    public boolean equals(Object o) {
        if (!(o instanceof DataSelection) || o.getClass() != getClass()) {
            return false;
        }
        DataSelection other = (DataSelection) o;
        return data == other.data && group == other.group && parentTree == other.parentTree;
    }

    /**
     * Hashing only the node stays consistent with equals, because equal selections always share
     * the node.
     */
    public int hashCode() {
        return data.hashCode();
    }
}
