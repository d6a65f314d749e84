/*
 * On any preference change, applies the stored always-on-top setting to the main frame, if one
 * exists. The event itself is not inspected, so every change rereads the setting.
 */
package com.bravirel.jbuddy.ui;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JFrame;

import com.bravirel.jbuddy.settings.AppContext;

/**
 * Applies "always on top" again when the frame settings change.
 */
class FramePreferenceListener implements PreferenceChangeListener {
	private final MainFrame owner;

	FramePreferenceListener(MainFrame owner) {
		this.owner = owner;
	}

	public void preferenceChange(PreferenceChangeEvent evt) {
		JFrame frame = MainFrame.getFrame();
		if (frame != null) {
			frame.setAlwaysOnTop(AppContext.getInstance().getFrameSettings().isAlwaysOnTop());
		}
	}
}
