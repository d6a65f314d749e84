package com.bravirel.jbuddy.ui;

import javax.swing.JMenu;

/**
 * The popup menu of the buddy tree where nothing is selected, or one user or
 * group: a new entry; a group's new name or its removal, a user's or
 * group's own text and icon.
 */
class DefaultMenu extends JMenu {

	DefaultMenu() {
		add(new TreeMenuItem("New entry...", TreeMenuItem.NEW_ENTRY));
		addSeparator();
		add(new TreeMenuItem("Rename group...", TreeMenuItem.RENAME_GROUP));
		add(new TreeMenuItem("Remove group", TreeMenuItem.REMOVE_GROUP));
		addSeparator();
		add(new TreeMenuItem("Edit text...", TreeMenuItem.EDIT));
		add(new TreeMenuItem("Choose icon...", TreeMenuItem.ICON));
		getPopupMenu().addPopupMenuListener(new TreeMenuUpdater());
	}
}
