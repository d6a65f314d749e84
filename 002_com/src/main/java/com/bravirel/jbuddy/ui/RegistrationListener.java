package com.bravirel.jbuddy.ui;

/**
 * Takes the home page away once the copy is registered, and reloads it
 * otherwise.
 */
class RegistrationListener implements Notifier {
	private final MainFrame owner;

	RegistrationListener(MainFrame owner) {
		this.owner = owner;
	}

	public void refresh() {
		owner.registrationChanged();
	}
}
