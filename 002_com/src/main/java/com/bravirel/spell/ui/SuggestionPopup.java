package com.bravirel.spell.ui;

import com.swabunga.spell.event.SpellCheckEvent;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Modal popup shown by {@link AutoSpellChecker} for a misspelt word: pick or type a
 * replacement, ignore the word, add it to the dictionary or stop checking.
 */
class SuggestionPopup extends JDialog implements ActionListener {
	final SuggestionOptions options = new SuggestionOptions();

	private final JList suggestions = new JList();
	private final JTextField replacement = new JTextField(20);
	private final JButton replace = new JButton("Replace");
	private final JButton replaceAll = new JButton("Replace all");
	private final JButton ignore = new JButton("Ignore");
	private final JButton ignoreAll = new JButton("Ignore all");
	private final JButton add = new JButton("Add");
	private final JButton cancel = new JButton("Cancel");
	private SpellCheckEvent event;

	SuggestionPopup(DevFlags editor) {
		super(SwingUtilities.getWindowAncestor(editor), ModalityType.APPLICATION_MODAL);
		suggestions.addListSelectionListener(e -> {
			Object v = suggestions.getSelectedValue();
			if (v != null)
				replacement.setText(v.toString());
		});
		JPanel buttons = new JPanel(new GridLayout(0, 1));
		JButton[] all = { replace, replaceAll, ignore, ignoreAll, add, cancel };
		for (JButton b : all) {
			b.addActionListener(this);
			buttons.add(b);
		}
		JPanel center = new JPanel(new BorderLayout());
		center.add(replacement, BorderLayout.NORTH);
		center.add(new JScrollPane(suggestions), BorderLayout.CENTER);
		center.add(options.addReplacementBox, BorderLayout.SOUTH);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.EAST);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/** Shows the word's suggestions and waits for the user's choice. */
	void display(SpellCheckEvent event) {
		this.event = event;
		List list = event.getSuggestions();
		suggestions.setListData(list.toArray());
		replacement.setText(list.isEmpty() ? event.getInvalidWord() : list.get(0).toString());
		setVisible(true);
		if (event.getAction() == SpellCheckEvent.INITIAL)
			event.cancel();
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == replace || src == replaceAll)
			event.replaceWord(replacement.getText(), src == replaceAll);
		else if (src == ignore || src == ignoreAll)
			event.ignoreWord(src == ignoreAll);
		else if (src == add)
			event.addToDictionary(event.getInvalidWord());
		else
			event.cancel();
		setVisible(false);
	}
}
