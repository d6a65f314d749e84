package com.bravirel.jbuddy.ui;

import org.pietschy.wizard.WizardEvent;
import org.pietschy.wizard.WizardListener;

/**
 * Forgets the options panel's wizard once it is closed or cancelled.
 */
class WizardCloser implements WizardListener {
	private final OptionsPanel panel;

	WizardCloser(OptionsPanel panel, Object unused) {
		this.panel = panel;
	}

	public void wizardClosed(WizardEvent e) {
		forget();
	}

	public void wizardCancelled(WizardEvent e) {
		forget();
	}

	private void forget() {
		OptionsPanel.setWizard(panel, null);
		OptionsPanel.setWizardWindow(panel, null);
	}
}
