package com.bravirel.jbuddy.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.bravirel.jbuddy.BuddyChannel;
import com.bravirel.jbuddy.Session;
import com.bravirel.utils.ListenerProxy;

/**
 * The messenger's accounts and their buddy nodes.
 */
public class BuddyList implements Session {
	private static BuddyList instance;

	private final Map nodes = new LinkedHashMap();
	private final ListenerProxy listeners = new ListenerProxy(ChangeListener.class);

	public static synchronized BuddyList getInstance() {
		if (instance == null) {
			instance = new BuddyList();
		}
		return instance;
	}

	public synchronized BuddyNode getNode(String id) {
		return (BuddyNode) nodes.get(id);
	}

	/** @return a node for each saved account, in the order of the accounts */
	public synchronized List getNodes() {
		for (Iterator it = OptionsPanel.getInstance().getAccountList().getAccounts().iterator(); it.hasNext();) {
			Account account = (Account) it.next();
			if (!nodes.containsKey(account.getId())) {
				nodes.put(account.getId(), new BuddyNode(account));
			}
		}
		return new ArrayList(nodes.values());
	}

	/** @return the nodes of the accounts of a buddy type (client mode) */
	public synchronized List getEntries(int type) {
		List entries = new ArrayList();
		for (Iterator it = getNodes().iterator(); it.hasNext();) {
			BuddyNode node = (BuddyNode) it.next();
			if (node.getAccount().getMode() == type) {
				entries.add(node);
			}
		}
		return entries;
	}

	public synchronized BuddyNode getNode(BuddyChannel channel) {
		return getNode(channel.getId());
	}

	/** True while one of the accounts is online. */
	public synchronized boolean isConnected() {
		for (Iterator it = nodes.values().iterator(); it.hasNext();) {
			if (((BuddyNode) it.next()).isOnline()) {
				return true;
			}
		}
		return false;
	}

	public void addListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	public ListenerProxy getEventSupport() {
		return listeners;
	}

	/** Logs every saved account in, through the client factory. */
	public void login() {
		for (Iterator it = getNodes().iterator(); it.hasNext();) {
			((BuddyNode) it.next()).login();
			((ChangeListener) listeners.getProxy()).stateChanged(new ChangeEvent(this));
		}
	}
}
