/*
 * Checks hover selection in SelectableTree without showing a window. The test sizes and lays out
 * the tree, then calls its mouse handler directly with synthetic events. The row under the pointer
 * must become selected, and the selection must clear when the mouse leaves.
 */
package com.bravirel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

public class SelectableTreeTest {

    @Test
    public void rowUnderMouseIsSelectedUntilMouseLeaves() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode first = new DefaultMutableTreeNode("first");
        DefaultMutableTreeNode second = new DefaultMutableTreeNode("second");
        root.add(first);
        root.add(second);
        SelectableTree tree = new SelectableTree(new DefaultTreeModel(root));
        tree.setSize(200, 200);
        tree.doLayout();

        // The assertion below expects row 1 to hold "second", the root's second child.
        Rectangle row = tree.getRowBounds(1);
        // The last registered motion listener is taken to be the tree's own handler, and the same
        // object is cast to MouseListener below to deliver the exit event.
        MouseMotionListener handler = tree.getMouseMotionListeners()[tree.getMouseMotionListeners().length - 1];
        // The point is one pixel inside the row's bounds.
        handler.mouseMoved(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, row.x + 1, row.y + 1, 0, false));
        assertEquals(second, tree.getSelectedNode());

        ((java.awt.event.MouseListener) handler).mouseExited(
                new MouseEvent(tree, MouseEvent.MOUSE_EXITED, 0, 0, -1, -1, 0, false));
        assertNull(tree.getSelectedPath());
    }
}
