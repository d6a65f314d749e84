package com.bravirel.a.dragdrop;

import java.awt.dnd.DnDConstants;

import com.bravirel.core.CountedNode;
import com.bravirel.core.Document2;
import com.bravirel.core.GroupItem;
import com.bravirel.core.NodeHolder;
import com.bravirel.popup.IndexedTreeNode;

/**
 * Drops a selection of a tree on a document, a group or an item: the items
 * join the group (and the document), under a label when one is given; a move
 * takes them out of the groups and documents they came from.
 */
public class Writer2 extends DragTask {
    /** The children of the document dropped on. */
    protected NodeHolder holder;
    /** The group dropped on, or null. */
    protected GroupItem targetGroup;
    /** The record the items are filed under, or null. */
    protected String labelName;
    /** 1 copies, 2 moves. */
    protected int mode;

    public void setPath(javax.swing.tree.TreePath path) {
        super.setPath(path);
        holder = null;
        targetGroup = null;
        if (path == null) {
            return;
        }
        IndexedTreeNode node = (IndexedTreeNode) path.getLastPathComponent();
        Object target = node.getUserObject();
        if (target instanceof GroupItem) {
            targetGroup = (GroupItem) target;
            holder = targetGroup.getOwner();
        } else if (target instanceof Document2) {
            holder = ((Document2) target).getChildren();
        } else if (target instanceof CountedNode) {
            holder = ((CountedNode) target).getHolder();
            IndexedTreeNode parent = node.getParentNode();
            if (parent != null && parent.getUserObject() instanceof GroupItem) {
                targetGroup = (GroupItem) parent.getUserObject();
            }
        }
    }

    public void setDropAction(int dropAction) {
        super.setDropAction(dropAction);
        mode = dropAction == DnDConstants.ACTION_MOVE ? 2 : 1;
    }

    public boolean isAccepted() {
        return holder != null && selection != null && !selection.isEmpty() && hasSelectionFlavor();
    }

    public boolean performDrop() {
        if (!isAccepted()) {
            return false;
        }
        new DropCoordinator(this, handler.getTree()).start();
        return true;
    }

    /** Shows the tree anew once the drop is done. */
    public void refresh() {
        handler.getTree().repaint();
    }
}
