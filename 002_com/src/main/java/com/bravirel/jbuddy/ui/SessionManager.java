package com.bravirel.jbuddy.ui;

/**
 * Keeps the messenger's conversation sessions; started once the settings are loaded.
 */
public class SessionManager {
	private boolean started;

	public synchronized void start() {
		started = true;
	}

	public synchronized boolean isStarted() {
		return started;
	}
}
