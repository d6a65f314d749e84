package com.bravirel.jbuddy.ui;

import javax.swing.JPopupMenu;

import com.bravirel.tree.ui.PopupContext;

/**
 * The popup menu of the buddy tree for several selected entries: one icon
 * for all, delete them, remove the groups among them.
 */
class PathMenu extends JPopupMenu {
	private PopupContext context;

	PathMenu() {
		add(new TreeMenuItem("Choose icon...", TreeMenuItem.ICON));
		add(new TreeMenuItem("Delete", TreeMenuItem.DELETE));
		add(new TreeMenuItem("Remove groups", TreeMenuItem.REMOVE_GROUP));
		addPopupMenuListener(new TreeMenuUpdater());
	}

	void setContext(PopupContext context) {
		this.context = context;
	}
}
