package com.bravirel.spell.ui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The suggestion popup's content: the replacement, the suggestions and the
 * "add replacement" box, and the button that applies the replacement.
 */
class SuggestionPanel extends JPanel {
	final JTextField replacementField = new JTextField(20);
	final JList suggestionList = new JList();
	/** When selected, a replacement word that the dictionary lacks is added to it. */
	final JCheckBox addWordCheckBox = new JCheckBox("Add replacement to dictionary");
	final JButton applyButton = new JButton("Replace");
	/** Gets the focus when there is no replacement yet. */
	final JComponent defaultFocusComponent = replacementField;

	SuggestionPanel() {
		super(new BorderLayout());
		add(replacementField, BorderLayout.NORTH);
		add(new JScrollPane(suggestionList), BorderLayout.CENTER);
		add(addWordCheckBox, BorderLayout.SOUTH);
	}
}
