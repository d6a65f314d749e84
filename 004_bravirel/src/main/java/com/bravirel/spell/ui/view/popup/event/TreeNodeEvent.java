package com.bravirel.spell.ui.view.popup.event;

import java.util.EventObject;
import javax.swing.tree.TreePath;

import com.bravirel.popup.IndexedTreeNode;

/** A change at a node of a tree's model: the node and its path. */
public class TreeNodeEvent extends EventObject {
    private final IndexedTreeNode node;

    public TreeNodeEvent(Object source, IndexedTreeNode node) {
        super(source);
        this.node = node;
    }

    public IndexedTreeNode getNode() {
        return node;
    }

    public TreePath getTreePath() {
        return node.getTreePath();
    }
}
