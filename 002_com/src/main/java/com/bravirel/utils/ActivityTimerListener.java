package com.bravirel.utils;

/**
 * Told when the user goes idle (away) or comes back.
 */
public interface ActivityTimerListener {

	void activityChanged(boolean away);
}
