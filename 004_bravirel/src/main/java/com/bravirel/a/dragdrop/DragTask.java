package com.bravirel.a.dragdrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;
import javax.swing.tree.TreePath;

/**
 * What a drop on a tree can do: told the flavors, the drop action, the dragged
 * selection and the path under the drop, it says whether it accepts the drop
 * and performs it.
 */
public abstract class DragTask {
    protected TreeDragHandler handler;
    protected DataFlavor[] flavors = new DataFlavor[0];
    protected int dropAction;
    protected DragSelection selection;
    protected TreePath path;
    protected Transferable transferable;

    public void setHandler(TreeDragHandler handler) {
        this.handler = handler;
    }

    public void setFlavors(DataFlavor[] flavors) {
        this.flavors = flavors;
    }

    public void setDropAction(int dropAction) {
        this.dropAction = dropAction;
    }

    public void setSelection(DragSelection selection) {
        this.selection = selection;
    }

    public void setPath(TreePath path) {
        this.path = path;
    }

    public void setTransferable(Transferable transferable) {
        this.transferable = transferable;
    }

    /** @return what tells the tasks apart: the class of the task */
    public Object getKey() {
        return getClass().getName();
    }

    /** @return whether the dragged data is a selection of a tree */
    protected boolean hasSelectionFlavor() {
        return Arrays.asList(flavors).contains(TreeTransferable.SELECTION_FLAVOR);
    }

    public abstract boolean isAccepted();

    /** @return whether the drop was done */
    public abstract boolean performDrop();
}
