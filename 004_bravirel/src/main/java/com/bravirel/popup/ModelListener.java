package com.bravirel.popup;

import com.bravirel.core.GroupItem;
import com.bravirel.core.NodeData;

/**
 * Shows the editable items of a list (when the list is a group) at a node, and
 * shows them anew when the list changes.
 */
public class ModelListener extends NodeBinding {
    private final NodeData data;
    private final ModelPropertyListener2 listener = new ModelPropertyListener2(this, null);

    public ModelListener(IndexedTreeNode treeNode, NodeData data) {
        super(treeNode);
        this.data = data;
    }

    protected void install() {
        data.addListener(listener);
        if (data instanceof GroupItem) {
            bind(data, new EditableBinding(this, treeNode, (GroupItem) data, data));
        }
    }

    protected void uninstall() {
        data.removeListener(listener);
        unbind(data);
    }

    static void refresh(ModelListener owner) {
        owner.uninstall();
        owner.install();
    }
}
