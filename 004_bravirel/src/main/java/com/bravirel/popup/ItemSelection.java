/*
 * Wraps a selected container as a bound tree node that holds its payload's holder. Two selections
 * are equal only when they wrap the very same container, and the tree node argument is not kept.
 */
package com.bravirel.popup;

import com.bravirel.core.ContainerNode;
import com.bravirel.core.MenuCommand;

/** A selected container of a tree. */
public class ItemSelection extends BaseBoundTreeNode {
    protected final ContainerNode container;

    public ItemSelection(ContainerNode container, IndexedTreeNode treeNode) {
        super(container.getPayload().getHolder());
        this.container = container;
    }

    public MenuCommand createNode() {
        return container;
    }

    public boolean equals(Object o) {
        return o instanceof ItemSelection && ((ItemSelection) o).container == container;
    }

    public int hashCode() {
        return container.hashCode();
    }
}
