package com.bravirel.jbuddy.ui;

import com.bravirel.base.model.Command;
import com.bravirel.jbuddy.BuddyChannel;

/**
 * A tree entry that stands for an account's channel.
 */
class ChannelCommand implements Command {
	private final BuddyChannel channel;

	ChannelCommand(BuddyChannel channel) {
		this.channel = channel;
	}

	BuddyChannel getChannel() {
		return channel;
	}

	/** The account's name, as the tree and its windows show it. */
	public String toString() {
		return channel.toString();
	}
}
