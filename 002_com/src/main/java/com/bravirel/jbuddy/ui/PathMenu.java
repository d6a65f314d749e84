package com.bravirel.jbuddy.ui;

import javax.swing.JPopupMenu;

import com.bravirel.tree.ui.PopupContext;

/**
 * The popup menu of the buddy tree for several selected entries.
 */
class PathMenu extends JPopupMenu {
	private PopupContext context;

	void setContext(PopupContext context) {
		this.context = context;
	}
}
