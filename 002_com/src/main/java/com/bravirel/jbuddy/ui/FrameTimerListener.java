package com.bravirel.jbuddy.ui;

import com.bravirel.utils.ActivityTimerListener;

/**
 * Sets every connection away when the user goes idle, and back when he returns.
 */
class FrameTimerListener implements ActivityTimerListener {
	private final MainFrame owner;

	FrameTimerListener(MainFrame owner) {
		this.owner = owner;
	}

	public void activityChanged(boolean away) {
		owner.setAllConnectionsAway(away);
	}
}
