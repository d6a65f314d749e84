/*
 * Polls the idle time of a WindowBase with a repeating Swing timer, and flips the inherited active
 * flag when that time crosses threshold. checkAboveThreshold sets the flag once the idle time
 * reaches threshold, and checkBelowThreshold clears it once the time drops below. Each flip
 * reschedules the timer, which fires every second while active and every five seconds otherwise.
 * The timer field is the only handle to the running timer, and every method that changes it is
 * synchronized or called from one that is.
 */
package com.bravirel.utils;

import javax.swing.Timer;

public class PollingTimer extends ActivityTracker {
	
	private final WindowBase source;
	/**
	 * Null while stopped; isRunning reports from this field alone.
	 */
	private Timer timer;
	
	protected PollingTimer(WindowBase source) {
		this.source = source;
	}
	
	public synchronized void adjustInterval(final int interval) {
		boolean bypass = ActivityFlags.bypass;
		// If no timer is running, only the inherited update happens and polling stays off.
		super.adjustInterval(interval);
		if (!bypass) {
			if (this.timer == null) {
				return;
			}
			// Clears timer, so the null check at the end tells whether a threshold check already
			// rescheduled.
			this.stop();
		}
		if (!bypass) {
			if (this.isActive()) {
				// For example, while active with idle time 3000 and threshold 2000, this check
				// returns early, timer stays null, and scheduleTimer restarts the one-second poll.
				this.checkBelowThreshold();
				if (bypass) {
					this.checkAboveThreshold();
				}
			} else {
				this.checkAboveThreshold();
			}
		} else {
			this.checkAboveThreshold();
		}
		if (!bypass) {
			if (this.timer != null) {
				return;
			}
		}
		this.scheduleTimer();
	}
	
	public synchronized boolean isRunning() {
		final Timer current = this.timer;
		return current != null;
	}
	
	public synchronized void start() {
		boolean bypass = ActivityFlags.bypass;
		if (!bypass) {
			if (this.timer != null) {
				return;
			}
		}
		this.scheduleTimer();
	}
	
	public synchronized void stop() {
		boolean bypass = ActivityFlags.bypass;
		Timer current = this.timer;
		if (!bypass) {
			if (current == null) {
				return;
			}
			current = this.timer;
		}
		current.stop();
		this.timer = null;
	}
	
	private synchronized void checkBelowThreshold() {
		boolean bypass = ActivityFlags.bypass;
		try {
			// If getIdleTime throws, the exception is swallowed and the current timer keeps
			// running unchanged.
			final long value = this.source.getIdleTime();
			if (!bypass) {
				if (value >= this.threshold) {
					return;
				}
				this.setActive(false);
			}
			this.scheduleTimer();
		} catch (Exception ex) {
		}
	}
	
	private synchronized void checkAboveThreshold() {
		boolean bypass = ActivityFlags.bypass;
		try {
			final long value = this.source.getIdleTime();
			if (!bypass) {
				if (value < this.threshold) {
					return;
				}
				this.setActive(true);
			}
			this.scheduleTimer();
		} catch (Exception ex) {
		}
	}
	
	// While active, polls every second; otherwise every five seconds.
	private void scheduleTimer() {
		boolean bypass = ActivityFlags.bypass;
		if (!bypass) {
			// Stops the old timer before replacing it, so at most one timer polls at a time.
			if (this.timer != null) {
				this.timer.stop();
			}
		}
		if (!bypass) {
			if (this.isActive()) {
				this.timer = new Timer(1000, new FastPollListener(this));
				if (!bypass) {
					this.timer.setRepeats(true);
					this.timer.start();
					return;
				}
			}
		}
		this.timer = new Timer(5000, new ActionRelay(this));
		this.timer.setRepeats(true);
		this.timer.start();
	}
	
	/**
	 * Gives other classes in the package a way to run the private checks.
	 */
	static void runCheckBelow(final PollingTimer pollingTimer) {
		pollingTimer.checkBelowThreshold();
	}
	
	static void runCheckAbove(final PollingTimer pollingTimer) {
		pollingTimer.checkAboveThreshold();
	}
}
