package com.bravirel.registry;

import com.bravirel.jbuddy.ui.BuddyList;
import com.bravirel.jbuddy.ui.BuddyNode;

/**
 * The presence of the messenger's accounts, by id: offline, online or away,
 * as the account's node stands.
 */
public class PresenceRegistry {
	public static final int OFFLINE = 0, ONLINE = 1, AWAY = 2;

	private final int status;

	private PresenceRegistry(int status) {
		this.status = status;
	}

	/** @return the presence of the account with the given id (offline when there is none) */
	public static PresenceRegistry find(String id) {
		BuddyNode node = BuddyList.getInstance().getNode(id);
		return new PresenceRegistry(node == null || !node.isOnline() ? OFFLINE : node.isAway() ? AWAY : ONLINE);
	}

	public int getStatus() {
		return status;
	}
}
