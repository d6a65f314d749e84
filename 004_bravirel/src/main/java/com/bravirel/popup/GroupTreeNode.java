package com.bravirel.popup;

import com.bravirel.core.GroupItem;

/** The node of a group in a document tree, made by the binding that shows the group. */
public class GroupTreeNode extends IndexedTreeNode {
    private final TextBinding binding;

    public GroupTreeNode(TextBinding binding, NodeTreeModel model, GroupItem group) {
        super(model, group);
        this.binding = binding;
    }

    public TextBinding getBinding() {
        return binding;
    }
}
