package com.bravirel.jbuddy.ui.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Highlights the row of an antialiased tree under the mouse (its active path),
 * and opens or closes the row that is clicked.
 */
class MouseHandler extends MouseAdapter {
    private final AntialiasedTree tree;

    MouseHandler(AntialiasedTree tree, Object unused) {
        this.tree = tree;
    }

    public void mouseMoved(MouseEvent e) {
        AntialiasedTree.selectPathAt(tree, e);
    }

    public void mouseDragged(MouseEvent e) {
        AntialiasedTree.selectPathAt(tree, e);
    }

    public void mouseExited(MouseEvent e) {
        AntialiasedTree.setActivePath(tree, null);
    }

    public void mouseClicked(MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path != null && SwingUtilities.isLeftMouseButton(e)) {
            AntialiasedTree.setPathExpanded(tree, path, !tree.isExpanded(path));
        }
    }
}
