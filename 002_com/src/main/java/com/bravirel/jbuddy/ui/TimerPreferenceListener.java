package com.bravirel.jbuddy.ui;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

/**
 * Sets the idle timer again when the auto-away preferences change.
 */
class TimerPreferenceListener implements PreferenceChangeListener {
	private final MainFrame owner;

	TimerPreferenceListener(MainFrame owner) {
		this.owner = owner;
	}

	public void preferenceChange(PreferenceChangeEvent evt) {
		owner.updateRefreshTimer();
	}
}
