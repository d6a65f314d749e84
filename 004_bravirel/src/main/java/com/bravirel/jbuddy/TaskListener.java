package com.bravirel.jbuddy;

/**
 * Told when a background task starts its work.
 */
public interface TaskListener {
	void taskStarted();
}
