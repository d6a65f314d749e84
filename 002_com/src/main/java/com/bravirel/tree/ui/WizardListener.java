/*
 * Listens to a wizard. When the wizard is closed or cancelled, it removes itself from that wizard
 * and brings the owning window, if any, to the front.
 */
package com.bravirel.tree.ui;

import java.awt.Window;

import org.pietschy.wizard.WizardEvent;

import com.bravirel.app.view.tree.ui.wizard.core.Wizard;
import com.bravirel.app.view.tree.ui.wizard.core.WizardModel;

/**
 * Brings the window that opened a wizard back to the front once the wizard
 * ends.
 */
class WizardListener implements org.pietschy.wizard.WizardListener {
	private final Wizard wizard;
	private final WizardModel model;
	private final Window owner;

	WizardListener(Wizard wizard, WizardModel model, Window owner) {
		this.wizard = wizard;
		this.model = model;
		this.owner = owner;
	}

	public void wizardClosed(WizardEvent e) {
		ended();
	}

	public void wizardCancelled(WizardEvent e) {
		ended();
	}

	private void ended() {
		// Removing itself first means the listener reacts to the end of this wizard only once.
		wizard.removeWizardListener(this);
		// A wizard opened without an owner window only loses the listener.
		if (owner != null) {
			owner.toFront();
		}
	}
}
