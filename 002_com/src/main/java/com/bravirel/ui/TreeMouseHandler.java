package com.bravirel.ui;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/** Selects the row of a {@link SelectableTree} under the mouse; leaving the tree clears it. */
class TreeMouseHandler extends MouseInputAdapter {
    private final SelectableTree tree;

    TreeMouseHandler(SelectableTree tree, Object unused) {
        this.tree = tree;
    }

    public void mouseEntered(MouseEvent e) {
        SelectableTree.handleMouseEvent(tree, e);
    }

    public void mouseMoved(MouseEvent e) {
        SelectableTree.handleMouseEvent(tree, e);
    }

    public void mouseDragged(MouseEvent e) {
        SelectableTree.handleMouseEvent(tree, e);
    }

    public void mouseExited(MouseEvent e) {
        SelectableTree.updateSelectedPath(tree, null);
    }
}
