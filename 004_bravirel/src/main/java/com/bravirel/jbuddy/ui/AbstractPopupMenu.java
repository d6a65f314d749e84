package com.bravirel.jbuddy.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A popup menu whose entries its {@link PopupOwner} gives; a subclass shows
 * them (in a window of its own) and hands their actions to
 * {@link #actionListener}, which tells the owner the chosen entry.
 */
public abstract class AbstractPopupMenu {
    protected final PopupOwner owner;
    private final Map names = new HashMap();

    /** Tells the owner which entry was chosen. */
    protected final ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String name = (String) names.get(e.getSource());
            if (name != null) {
                owner.itemSelected(name);
            }
        }
    };

    protected AbstractPopupMenu(PopupOwner owner) {
        this.owner = owner;
    }

    /** Fills the menu anew with the owner's entries. */
    public void rebuild() {
        clearMenu();
        names.clear();
        for (Iterator it = owner.getItems().iterator(); it.hasNext();) {
            String name = (String) it.next();
            if (name == null) {
                addMenuSeparator();
            } else {
                names.put(addItem(name), name);
            }
        }
    }

    /** Empties the menu; it no longer tells the owner of anything. */
    public void dispose() {
        clearMenu();
        names.clear();
    }

    /** Readies the window that shows the menu: a small one, above the others. */
    protected void prepareWindow(Window window) {
        window.setSize(1, 1);
        window.setAlwaysOnTop(true);
    }

    /** Adds an entry; returns the object whose actions it fires. */
    protected abstract Object addItem(String name);

    protected abstract void addMenuSeparator();

    protected abstract void clearMenu();
}
