package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IClientFactory;
import com.bravirel.jbuddy.IGateway;

/**
 * One account on the buddy list. It is the gateway that the client factory
 * makes the account's IM client for; without a licence the factory refuses and
 * the account stays offline.
 */
public class BuddyNode implements IGateway {
	private final Account account;
	private IClient client;
	private boolean away;

	public BuddyNode(Account account) {
		this.account = account;
	}

	public Account getAccount() {
		return account;
	}

	public synchronized boolean login() {
		if (client == null) {
			client = IClientFactory.factory(this, account.getMode(), account.getUser(), account.getPassword());
		}
		return client != null;
	}

	public synchronized boolean isOnline() {
		return client != null;
	}

	public synchronized boolean isAway() {
		return away;
	}

	public synchronized void setAway(boolean away) {
		this.away = away;
	}

	public synchronized void close() {
		client = null;
	}
}
