package com.bravirel.popup;

import com.bravirel.core.ContainerNode;

/** A panel that shows a container of a tree and follows its changes. */
public class ContainerView extends TreeItemPanel {

    public ContainerView(TreeComponent tree, ContainerNode container) {
        super(tree, container);
        container.addListener(new ContainerEventListener(this, null));
    }

    void containerChanged(ContainerNode container) {
        refresh(this);
    }
}
