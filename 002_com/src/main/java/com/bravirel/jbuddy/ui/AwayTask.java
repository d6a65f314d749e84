package com.bravirel.jbuddy.ui;

class AwayTask implements Runnable {
	private final MainFrame owner;
	private final boolean away;

	AwayTask(MainFrame owner, boolean away) {
		this.owner = owner;
		this.away = away;
	}

	public void run() {
		owner.setAllConnectionsAway(away);
	}
}
