package com.bravirel.jbuddy.ui;

/**
 * Told by the options panel when its registration state has been refreshed.
 */
public interface Notifier {

	void refresh();
}
