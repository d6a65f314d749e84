package com.bravirel.jbuddy.ui;

import javax.swing.JPopupMenu;

import com.bravirel.tree.ui.PopupContext;

/**
 * The popup menu of the buddy tree for a selection that holds entries the
 * user made: rename, own text, icon, delete.
 */
class SelectionMenu extends JPopupMenu {
	private PopupContext context;

	SelectionMenu() {
		add(new TreeMenuItem("Rename...", TreeMenuItem.RENAME));
		add(new TreeMenuItem("Edit text...", TreeMenuItem.EDIT));
		add(new TreeMenuItem("Choose icon...", TreeMenuItem.ICON));
		addSeparator();
		add(new TreeMenuItem("Delete", TreeMenuItem.DELETE));
		addPopupMenuListener(new TreeMenuUpdater());
	}

	void setContext(PopupContext context) {
		this.context = context;
	}
}
