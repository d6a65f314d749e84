package com.bravirel.symbols.ui.view.popup.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import com.bravirel.app.ui.swing.popup.wizard.steps.WizardModel2;
import com.bravirel.popup.ThreadGuard;

/**
 * The menu item that opens the document search for a model (its page and
 * documents already set); it names the page.
 */
public class WizardItem extends JMenuItem implements ActionListener {
    private final WizardModel2 model;

    public WizardItem(WizardModel2 model) {
        super(model.getTarget() == null ? "Search..." : "Search in " + model.getTarget().getLabel() + "...");
        this.model = model;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        ThreadGuard.showWizard(JOptionPane.getFrameForComponent(model.getContext()), model);
    }
}
