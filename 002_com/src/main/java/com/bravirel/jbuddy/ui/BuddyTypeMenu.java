package com.bravirel.jbuddy.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The menu of a buddy type (a client mode): the log-in item of each account
 * of that type, or, without one, the type's name greyed.
 */
class BuddyTypeMenu extends JMenu {
	private static final Map menus = new HashMap();

	private final int type;

	private BuddyTypeMenu(int type) {
		this.type = type;
	}

	static synchronized BuddyTypeMenu forType(int type) {
		Integer key = Integer.valueOf(type);
		BuddyTypeMenu menu = (BuddyTypeMenu) menus.get(key);
		if (menu == null) {
			menu = new BuddyTypeMenu(type);
			menus.put(key, menu);
		}
		return menu;
	}

	/** Fills the menu again with the accounts of the type as they stand. */
	void refreshItems() {
		removeAll();
		for (Iterator it = BuddyList.getInstance().getEntries(type).iterator(); it.hasNext();) {
			MenuBuilder.getInstance().populate((BuddyNode) it.next(), getPopupMenu(), true);
		}
		if (getMenuComponentCount() == 0) {
			JMenuItem none = new JMenuItem(BuddyUtils.findBuddyTypeById(type).getName());
			none.setEnabled(false);
			add(none);
		}
	}
}
