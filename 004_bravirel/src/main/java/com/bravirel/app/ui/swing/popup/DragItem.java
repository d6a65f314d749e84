package com.bravirel.app.ui.swing.popup;

import com.bravirel.core.MenuCommand;
import com.bravirel.popup.DropTargetWindow;
import com.bravirel.popup.TreeComponent;

/** The window of an entry dragged out of its tree: it follows the mouse. */
public class DragItem extends DropTargetWindow {
    private final MenuCommand payload;

    public DragItem(TreeComponent tree, MenuCommand payload) {
        super(tree, payload);
        this.payload = payload;
    }

    public MenuCommand getPayload() {
        return payload;
    }
}
