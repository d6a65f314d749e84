/*
 * Extends the tree drag listener so that each path selection also records which node, if any, is
 * the selected command.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.tree.TreePath;

import com.bravirel.core.ContainerNode;
import com.bravirel.core.CountedNode;
import com.bravirel.core.MenuCommand;
import com.bravirel.popup.IndexedTreeNode;
import com.bravirel.core.ui.tree.nodes.dragdrop.TreeDragListener;
import com.bravirel.jbuddy.config.Settings;

/**
 * This listener keeps track of the currently selected node of the entry tree.
 */
abstract class TreeSelectionHandler extends TreeDragListener {
    /**
     * Package-visible; null when nothing usable is selected.
     */
    MenuCommand selectedNode;
    private final BuddyTreePanel owner;

    private TreeSelectionHandler(BuddyTreePanel owner) {
        this.owner = owner;
    }

    protected void selectPath(TreePath path) {
        int mode = Settings.mode;
        super.selectPath(path);
        // Cleared first, so a null path or an unsupported node leaves no stale selection.
        selectedNode = null;
        Object object = path;
        if (mode == 0) {
            if (object == null) {
                return;
            }
            object = path.getLastPathComponent();
        }
        // The last path component is cast to IndexedTreeNode, so tree nodes must be of that type.
        Object selected = ((IndexedTreeNode) object).getUserObject();
        boolean selectable = selected instanceof CountedNode;
        if (mode == 0) {
            if (selectable) {
                // When mode is 0, a CountedNode and then a ContainerNode user object is stored;
                // any other user object leaves the field null.
                selectedNode = (MenuCommand) selected;
                return;
            }
            selectable = selected instanceof ContainerNode;
        }
        if (!selectable) {
            return;
        }
        selectedNode = (MenuCommand) selected;
    }

    // Accessor constructor; the second argument is not used.
    TreeSelectionHandler(BuddyTreePanel owner, AccessMarker accessor) {
        this(owner);
    }
}
