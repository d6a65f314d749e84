package com.bravirel.jbuddy.ui;

import javax.swing.JFrame;

import com.bravirel.jbuddy.IBuddy;
import com.bravirel.jbuddy.KeyedChannel;

/**
 * A conversation on a channel, in a window of the main frame.
 */
class BuddyWindow implements IBuddy {
	private final JFrame owner;
	private final KeyedChannel channel;
	private final String threadId;

	private BuddyWindow(JFrame owner, KeyedChannel channel, String threadId) {
		this.owner = owner;
		this.channel = channel;
		this.threadId = threadId;
	}

	static IBuddy create(JFrame owner, KeyedChannel channel, String threadId) {
		return new BuddyWindow(owner, channel, threadId);
	}

	public String getName() {
		return channel.getKey();
	}

	public String getAlias() {
		return threadId;
	}

	public String getGroup() {
		return null;
	}
}
