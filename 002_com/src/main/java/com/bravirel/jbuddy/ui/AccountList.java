package com.bravirel.jbuddy.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The saved accounts, one preferences node each (keys mode, user, password),
 * under the node "accounts" of this package's user preferences.
 */
public class AccountList {
	static final String NODE = "accounts";

	private final List accounts = new ArrayList();

	public static Preferences getNode() {
		return Preferences.userNodeForPackage(AccountList.class).node(NODE);
	}

	public static AccountList load() {
		AccountList list = new AccountList();
		Preferences root = getNode();
		try {
			String[] ids = root.childrenNames();
			for (int i = 0; i < ids.length; i++) {
				Preferences node = root.node(ids[i]);
				list.accounts.add(new Account(ids[i], node.getInt("mode", 0), node.get("user", null),
						node.get("password", null)));
			}
		} catch (BackingStoreException e) {
		}
		return list;
	}

	public List getAccounts() {
		return Collections.unmodifiableList(accounts);
	}

	public boolean hasCredentials() {
		for (Iterator it = accounts.iterator(); it.hasNext();) {
			Account account = (Account) it.next();
			if (account.getUser() != null && account.getPassword() != null) {
				return true;
			}
		}
		return false;
	}

	public int getOnlineCount() {
		int count = 0;
		for (Iterator it = accounts.iterator(); it.hasNext();) {
			BuddyNode node = BuddyList.getInstance().getNode(((Account) it.next()).getId());
			if (node != null && node.isOnline()) {
				count++;
			}
		}
		return count;
	}
}
