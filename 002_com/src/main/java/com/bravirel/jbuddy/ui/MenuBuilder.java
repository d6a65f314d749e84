package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Fills the popup menu of an account on the buddy tree, and that of a buddy
 * (a {@link BuddyContact}), whose items a {@link MenuActionListener} runs;
 * puts an owner's action into a menu ({@link ItemMenu}).
 */
class MenuBuilder {
	private static MenuBuilder instance;

	private BuddyContact contact;
	private JMenuItem inactiveItem;
	private JMenuItem openItem;
	private JMenuItem chatItem;
	private JMenuItem profileItem;
	private JMenuItem detailsItem;
	private JMenuItem editItem;
	private JMenuItem historyItem;
	private JMenuItem copyItem;
	private JMenuItem blockItem;
	private JMenuItem addItem;
	private JMenuItem searchItem;
	private JMenuItem deleteItem;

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

	/** Fills the popup menu of a buddy: its name on top, then what can be done with it. */
	void populate(BuddyContact contact, JPopupMenu menu) {
		this.contact = contact;
		if (inactiveItem == null) {
			MenuActionListener listener = new MenuActionListener(this);
			inactiveItem = new JMenuItem();
			inactiveItem.setEnabled(false);
			openItem = item("Open", listener);
			chatItem = item("Send message", listener);
			profileItem = item("Profile", listener);
			detailsItem = item("Details", listener);
			editItem = item("Edit...", listener);
			historyItem = item("History", listener);
			copyItem = item("Copy name", listener);
			blockItem = item("Block", listener);
			addItem = item("Add buddy...", listener);
			searchItem = item("Search...", listener);
			deleteItem = item("Delete", listener);
		}
		inactiveItem.setText(contact.getName());
		// adding a buddy and searching run on the document tree, where there is one
		addItem.setEnabled(AppController.getInstance().getClient() != null);
		searchItem.setEnabled(addItem.isEnabled());
		JMenuItem[][] sections = { { inactiveItem, openItem, chatItem },
				{ profileItem, detailsItem, editItem, historyItem }, { copyItem, blockItem },
				{ addItem, searchItem }, { deleteItem } };
		for (int i = 0; i < sections.length; i++) {
			if (i > 0) {
				menu.addSeparator();
			}
			for (int j = 0; j < sections[i].length; j++) {
				menu.add(sections[i][j]);
			}
		}
	}

	/** Adds the item of the action that the controller keeps for an owner of entries, if it keeps one. */
	void fill(BoundsKey owner, JPopupMenu menu) {
		Action action = AppController.getInstance().getAction(owner);
		if (action != null) {
			menu.add(action);
		}
	}

	private static JMenuItem item(String text, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(listener);
		return item;
	}

	static BuddyContact getContact(MenuBuilder builder) {
		return builder.contact;
	}

	static JMenuItem getInactiveItem(MenuBuilder builder) {
		return builder.inactiveItem;
	}

	static JMenuItem getOpenItem(MenuBuilder builder) {
		return builder.openItem;
	}

	static JMenuItem getChatItem(MenuBuilder builder) {
		return builder.chatItem;
	}

	static JMenuItem getProfileItem(MenuBuilder builder) {
		return builder.profileItem;
	}

	static JMenuItem getDetailsItem(MenuBuilder builder) {
		return builder.detailsItem;
	}

	static JMenuItem getEditItem(MenuBuilder builder) {
		return builder.editItem;
	}

	static JMenuItem getHistoryItem(MenuBuilder builder) {
		return builder.historyItem;
	}

	static JMenuItem getCopyItem(MenuBuilder builder) {
		return builder.copyItem;
	}

	static JMenuItem getBlockItem(MenuBuilder builder) {
		return builder.blockItem;
	}

	static JMenuItem getAddItem(MenuBuilder builder) {
		return builder.addItem;
	}

	static JMenuItem getSearchItem(MenuBuilder builder) {
		return builder.searchItem;
	}

	static JMenuItem getDeleteItem(MenuBuilder builder) {
		return builder.deleteItem;
	}
}
