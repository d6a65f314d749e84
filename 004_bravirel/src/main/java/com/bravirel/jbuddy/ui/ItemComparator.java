/*
 * Comparator that wraps each compared object in an IndexedTreeNode bound to the key provider and
 * delegates ordering to the collating comparator's compareNodes.
 */
package com.bravirel.jbuddy.ui;

import java.util.Comparator;

import com.bravirel.popup.CollatingComparator;
import com.bravirel.popup.IndexedTreeNode;
import com.bravirel.popup.NodeTreeModel;

final class ItemComparator implements Comparator {
    private final CollatingComparator sorter;

    private final NodeTreeModel keyProvider;

    ItemComparator(CollatingComparator sorter, NodeTreeModel keyProvider) {
        this.sorter = sorter;
        this.keyProvider = keyProvider;
    }

    /**
     * New wrapper nodes are made on every call, so no state carries over between comparisons.
     */
    public int compare(Object o1, Object o2) {
        return sorter.compareNodes(new IndexedTreeNode(keyProvider, o1), new IndexedTreeNode(keyProvider, o2));
    }
}
