package com.bravirel.swing;

import java.util.Comparator;

import javax.swing.tree.TreeNode;

/** Orders tree nodes by their type, nodes that hold children before leaves, then by name, as {@link SortedTreeModel#BY_TYPE}. */
class TypeComparator implements Comparator {
    private final Comparator byName = new NameComparator();

    public int compare(Object first, Object second) {
        boolean firstFolder = ((TreeNode) first).getAllowsChildren();
        boolean secondFolder = ((TreeNode) second).getAllowsChildren();
        if (firstFolder != secondFolder) {
            return firstFolder ? -1 : 1;
        }
        return byName.compare(first, second);
    }
}
