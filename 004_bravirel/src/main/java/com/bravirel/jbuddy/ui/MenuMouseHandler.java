/*
 * Mouse handler for a menu bar item that reports enter and exit to its parent bar. On enter, if
 * the open popup was invoked by a menu bar item, it selects this item and opens its menu. As a
 * result, moving across the bar while a menu is open opens each menu in turn.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

public class MenuMouseHandler extends MouseAdapter {
    private final MenuBarItem owner;

    protected MenuMouseHandler(MenuBarItem owner) {
        this.owner = owner;
    }

    public void mouseEntered(MouseEvent e) {
        ((MenuBarOwner) owner.getParent()).onItemEntered();

        MenuElement[] menuelement = MenuSelectionManager.defaultManager().getSelectedPath();

        // An empty path means no menu is open, so entering only notifies the parent.
        if (menuelement.length == 0)
            return;

        if (menuelement[0] instanceof JPopupMenu) {
            if (((JPopupMenu) menuelement[0]).getInvoker() instanceof MenuBarItem) {
                owner.setSelected(true);
                owner.openMenu();
            }
        }
    }

    public void mouseExited(MouseEvent e) {
        ((MenuBarOwner) owner.getParent()).onItemExited();
    }
}
