package com.bravirel.jbuddy.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Logs in again when the preferences dialog closes and no account is online.
 */
class PreferencesDialogListener extends WindowAdapter {
	private final MainFrame owner;

	PreferencesDialogListener(MainFrame owner) {
		this.owner = owner;
	}

	public void windowClosed(WindowEvent e) {
		owner.checkConnection();
	}
}
