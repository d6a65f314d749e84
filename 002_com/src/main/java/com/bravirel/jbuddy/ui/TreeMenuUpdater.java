package com.bravirel.jbuddy.ui;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.bravirel.tree.ui.TreeComponent;

/**
 * Enables the items of a buddy-tree popup menu for the selection of the tree
 * it is opened on.
 */
class TreeMenuUpdater implements PopupMenuListener {

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		JPopupMenu menu = (JPopupMenu) e.getSource();
		TreeComponent tree = TreeMenuItem.treeOf(menu);
		Component[] items = menu.getComponents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof TreeMenuItem) {
				((TreeMenuItem) items[i]).update(tree);
			}
		}
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
