package com.bravirel.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks whether the user has been idle for longer than a threshold and tells
 * its listeners when that state changes.
 */
public abstract class ActivityTracker {

	protected long threshold = Integer.MAX_VALUE;

	private boolean active;

	private final List listeners = new ArrayList();

	public synchronized void addListener(ActivityTimerListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(ActivityTimerListener listener) {
		listeners.remove(listener);
	}

	/** Sets the idle time in milliseconds after which the user counts as away. */
	public synchronized void adjustInterval(int interval) {
		threshold = interval;
	}

	public synchronized boolean isActive() {
		return active;
	}

	protected void setActive(boolean active) {
		List copy;
		synchronized (this) {
			if (this.active == active) {
				return;
			}
			this.active = active;
			copy = new ArrayList(listeners);
		}
		for (Iterator it = copy.iterator(); it.hasNext();) {
			((ActivityTimerListener) it.next()).activityChanged(active);
		}
	}

	public abstract void start();

	public abstract void stop();

	public abstract boolean isRunning();
}
