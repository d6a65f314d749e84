package com.bravirel.popup;

import com.bravirel.core.CountedNode;
import com.bravirel.core.NodeData;

/** Shows the items of a document's list that its list binding accepts. */
public class NodeDataBinding extends NodeAdapter {
    private final ListBinding owner;

    public NodeDataBinding(ListBinding owner, IndexedTreeNode treeNode, NodeData data) {
        super(treeNode, data);
        this.owner = owner;
    }

    protected boolean accepts(CountedNode node) {
        return owner.accepts(node);
    }
}
