/*
 * Wraps the selection that the owner's handler holds as drag data with a single flavor. DragTask
 * checks for that flavor before it accepts a drop, and getTransferData hands back the selection
 * object itself.
 */
package com.bravirel.a.dragdrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/** The selection dragged out of a tree, as data that trees of this program accept. */
class TreeTransferable implements Transferable {
    static final DataFlavor SELECTION_FLAVOR = new DataFlavor(DragSelection.class, "DragSelection");

    private final DragSelection selection;

    TreeTransferable(TreeTransferHandler owner) {
        // The selection is taken once, here, so reassigning the handler's field afterwards does
        // not change what this transferable returns.
        selection = TreeTransferHandler.getOwner(owner).selection;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { SELECTION_FLAVOR };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return SELECTION_FLAVOR.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return selection;
    }
}
