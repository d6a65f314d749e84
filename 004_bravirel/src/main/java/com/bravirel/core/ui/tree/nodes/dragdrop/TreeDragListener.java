package com.bravirel.core.ui.tree.nodes.dragdrop;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Follows the path that a tree's selection (and so a drag from it) starts
 * at, and holds the permissions granted on what is dragged from there.
 */
public abstract class TreeDragListener implements TreeSelectionListener {
    /** The permissions granted, a set of bits; the basic one by default. */
    protected int scope = 1;
    private TreePath path;

    public void valueChanged(TreeSelectionEvent e) {
        selectPath(e.getNewLeadSelectionPath());
    }

    /** Takes the path as the one drags start at; null when nothing is selected. */
    protected void selectPath(TreePath path) {
        this.path = path;
    }

    public TreePath getPath() {
        return path;
    }

    /** True when the permission (a bit) is granted. */
    protected boolean isAllowed(int permission) {
        return (scope & permission) != 0;
    }
}
