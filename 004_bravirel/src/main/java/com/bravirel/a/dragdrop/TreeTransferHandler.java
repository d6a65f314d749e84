package com.bravirel.a.dragdrop;

import com.bravirel.popup.DropTargetWindow;
import com.bravirel.popup.FrameWithCommand;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Drag and drop exchange handler.
 *
 */
public class TreeTransferHandler extends TransferHandler {

    /**
     * Flag indicating whether the tree was unregistered from the frame for the drag.
     *
     */
    private boolean removeSource;
    /**
     * The handler.
     *
     */
    private final TreeDragHandler owner;
    /**
     * Constructor.
     *
     * @param owner The handler.
     */
    protected TreeTransferHandler(TreeDragHandler owner) {

        this.owner = owner;
    }

    /**
     * Gets the actions that this tree allows.
     *
     * @param c The related component.
     * @return The actions.
     */
    public int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }

    /**
     * Creates a transferable object from the selected paths.
     *
     * @param c The related component.
     * @return The transferable object, null if nothing usable is selected.
     */
    protected Transferable createTransferable(JComponent c) {
        
        boolean conditionalEvent = SelectionBase.interrupted;

        TreePath[] selectionPaths = owner.tree.getSelectionPaths();
        TreePath[] paths = selectionPaths;
        if (!conditionalEvent) {
            if (paths == null) {
                return null;
            }
            paths = selectionPaths;
        }
        if (paths.length == 0) {
            return null;
        }

        DragSelection selection = new DragSelection(selectionPaths);
        if (!conditionalEvent) {
            if (selection.isEmpty()) {
                return null;
            }
        }

        boolean local;
        if (!conditionalEvent) {
            local 
             = !(owner.tree.getOptions().isCopyDefault());
        }else {
            local 
             = owner.tree.getOptions().isCopyDefault();
        }
        selection.moving = local;
        owner.selection = selection;

        FrameWithCommand frame = FrameWithCommand.getInstance();
        removeSource
            = frame.isRegistered(owner.tree);

        if (removeSource) {
            frame.unregister(owner.tree);
        }

        return new TreeTransferable(this);
    }

    /**
     * Manages a finished export.
     *
     * @param source The source.
     * @param data The data.
     * @param action The operation.
     */
    protected void exportDone(JComponent source, Transferable data, int action) {

        boolean conditionalEvent = SelectionBase.interrupted;

        if (!conditionalEvent) {
            if (removeSource) {
                FrameWithCommand.getInstance().register(owner.tree);
            }
        }

        for (Object nextwindow : owner.windows.values()) {
            DropTargetWindow panel = (DropTargetWindow)nextwindow;

            panel.setHighlighted(false);
            if (conditionalEvent) {
                return;
            }
        }
        owner.selection = null;

        TreeDragHandler.getAutoScrollTimer(owner).stop();

        owner.windows.clear();
        owner.windowOffsets.clear();
    }

    static TreeDragHandler getOwner(TreeTransferHandler handler) {
        return handler.owner;
    }

}
