package com.bravirel.symbols.ui.view.popup.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import com.bravirel.app.ui.swing.popup.wizard.steps.WizardModel2;
import com.bravirel.popup.ThreadGuard;

/**
 * The menu item that opens the document search for a model (its page and
 * documents already set).
 */
public class WizardItem extends JMenuItem implements ActionListener {
    private final WizardModel2 model;

    public WizardItem(WizardModel2 model) {
        super("Search...");
        this.model = model;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        ThreadGuard.showWizard(JOptionPane.getFrameForComponent(model.getContext()), model);
    }
}
