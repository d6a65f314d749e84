package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.BuddyChannel;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.IBuddyList;
import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IClientFactory;
import com.bravirel.jbuddy.IGateway;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.IMessageFactory;

/**
 * One account on the buddy list. It is the gateway that the client factory
 * makes the account's IM client for; without a licence the factory refuses and
 * the account stays offline.
 */
public class BuddyNode implements IGateway, BuddyChannel {
	private final Account account;
	IClient client;
	private boolean away;

	public BuddyNode(Account account) {
		this.account = account;
	}

	public Account getAccount() {
		return account;
	}

	public String getId() {
		return account.getId();
	}

	/** @return true while the account's client is connected */
	public boolean isReady() {
		return isOnline();
	}

	/** @return the buddies of the connected client's buddy list; none while offline */
	public IBuddy[] getBuddies() {
		IClient c;
		synchronized (this) {
			c = client;
		}
		IBuddyList list = c == null ? null : c.getBuddyList();
		IBuddy[] buddies = list == null ? null : list.getBuddies();
		return buddies == null ? new IBuddy[0] : buddies;
	}

	/** The account's name on the buddy tree: its user name, else its id. */
	public String toString() {
		return account.getUser() != null ? account.getUser() : account.getId();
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

	/**
	 * Sends a text message to the named contact through the account's client.
	 * @throws IllegalStateException if the client fails to build or send it
	 */
	public void sendMessage(Message message, String name) {
		IClient c;
		synchronized (this) {
			c = client;
		}
		if (c == null) {
			return;
		}
		try {
			IMessage im = IMessageFactory.factory(0, c, name, message.getText());
			if (im != null) {
				c.sendMessage(im);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void close() {
		client = null;
	}
}
