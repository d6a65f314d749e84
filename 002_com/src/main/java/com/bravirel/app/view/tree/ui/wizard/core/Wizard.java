package com.bravirel.app.view.tree.ui.wizard.core;

import java.awt.Window;

/**
 * The search wizard of a tree, shown in a dialog of its own.
 */
public class Wizard extends org.pietschy.wizard.Wizard {

	public Wizard(WizardModel model) {
		super(model);
	}

	public void open(Window owner, boolean modal) {
		showInDialog(null, owner, modal);
	}
}
