package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Fills the popup menu of an account on the buddy tree.
 */
class MenuBuilder {
	private static MenuBuilder instance;

	static synchronized MenuBuilder getInstance() {
		if (instance == null) {
			instance = new MenuBuilder();
		}
		return instance;
	}

	/** Adds the account's log-in item; with <code>enabled</code> false it is shown greyed. */
	void populate(final BuddyNode node, JPopupMenu menu, boolean enabled) {
		if (node == null) {
			return;
		}
		JMenuItem login = new JMenuItem(node.getAccount().getId());
		login.setEnabled(enabled && !node.isOnline());
		login.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				node.login();
			}
		});
		menu.add(login);
	}
}
