package com.bravirel.app.view.tree.ui.wizard.core;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.pietschy.wizard.PanelWizardStep;

/**
 * First step of the search wizard: the text to look for in the names of the
 * tree's entries, at first the access asked for or the name of the entry the
 * wizard is opened on.
 */
class SearchStep extends PanelWizardStep implements DocumentListener {
	private final JTextField textField = new JTextField(24);
	private WizardModel model;

	SearchStep() {
		super("Search", "The text to look for in the names of the entries.");
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JPanel fields = new JPanel(new BorderLayout(0, 6));
		fields.add(new JLabel("Find entries whose name holds:"), BorderLayout.NORTH);
		fields.add(textField, BorderLayout.CENTER);
		add(fields, BorderLayout.NORTH);
		textField.getDocument().addDocumentListener(this);
	}

	public void init(org.pietschy.wizard.WizardModel wizardModel) {
		model = (WizardModel) wizardModel;
		String text = model.getAccess();
		if (text == null && model.getEntry() != null) {
			text = model.getEntry().getName();
		}
		textField.setText(text == null ? "" : text);
	}

	public void applyState() {
		model.setAccess(textField.getText().trim());
	}

	public void insertUpdate(DocumentEvent e) {
		setComplete(textField.getText().trim().length() != 0);
	}

	public void removeUpdate(DocumentEvent e) {
		insertUpdate(e);
	}

	public void changedUpdate(DocumentEvent e) {
		insertUpdate(e);
	}
}
