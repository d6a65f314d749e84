package com.bravirel.popup;

import java.util.HashMap;
import java.util.Map;

import com.bravirel.app.ui.swing.popup.DragItem;
import com.bravirel.core.MenuCommand;

/** The windows of the entries dragged out of a tree. */
public class ItemManager {
    private final TreeComponent tree;
    private final Map items = new HashMap();

    public ItemManager(TreeComponent tree) {
        this.tree = tree;
    }

    /** Opens the window of a dragged entry. */
    public synchronized DragItem createItem(MenuCommand command) {
        removeItem(command);
        DragItem item = new DragItem(tree, command);
        items.put(command, item);
        item.setVisible(true);
        return item;
    }

    public synchronized void removeItem(MenuCommand command) {
        DragItem item = (DragItem) items.remove(command);
        if (item != null) {
            item.dispose();
        }
    }
}
