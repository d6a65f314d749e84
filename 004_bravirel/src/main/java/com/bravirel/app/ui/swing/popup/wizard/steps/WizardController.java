/*
 * Wraps a wizard built on the search model: open shows it in a dialog titled by the model, and
 * cancel ends it as Escape does.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.Component;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.pietschy.wizard.Wizard;

/** Shows the document search in a dialog; the Escape key cancels it. */
public class WizardController {
	private final Wizard wizard;

	public WizardController(WizardModel2 model) {
		wizard = new Wizard(model);
		// Bound for the whole focused window, so Escape cancels from any field of the wizard.
		wizard.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancel");
		wizard.getActionMap().put("cancel", new CancelAction(this));
	}

	public void open(Component parent) {
		wizard.showInDialog(((WizardModel2) wizard.getModel()).getTitle(), parent, true);
	}

	public void cancel() {
		wizard.cancel();
	}
}
