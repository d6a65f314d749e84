package com.bravirel.spell.ui;

import com.swabunga.spell.event.SpellCheckEvent;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Modal popup shown by {@link AutoSpellChecker} for a misspelt word: pick or type a
 * replacement, ignore the word, add it to the dictionary or stop checking.
 * Enter or a double click on a suggestion applies the replacement; Escape or
 * closing the window stops the check.
 */
class PopupController extends JDialog implements ActionListener {
	final SuggestionPanel panel = new SuggestionPanel();
	private final JButton replaceAll = new JButton("Replace all");
	private final JButton ignore = new JButton("Ignore");
	private final JButton ignoreAll = new JButton("Ignore all");
	private final JButton add = new JButton("Add");
	private final JButton cancel = new JButton("Cancel");
	private SpellCheckEvent event;

	PopupController(DevFlags editor) {
		super(SwingUtilities.getWindowAncestor(editor), ModalityType.APPLICATION_MODAL);
		panel.suggestionList.addListSelectionListener(e -> {
			Object v = panel.suggestionList.getSelectedValue();
			if (v != null)
				panel.replacementField.setText(v.toString());
		});
		panel.suggestionList.addMouseListener(new SuggestionClickListener(this));
		JPanel buttons = new JPanel(new GridLayout(0, 1));
		JButton[] all = { panel.applyButton, replaceAll, ignore, ignoreAll, add, cancel };
		for (JButton b : all) {
			b.addActionListener(this);
			buttons.add(b);
		}
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.EAST);
		JComponent root = getRootPane();
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "apply");
		root.getActionMap().put("apply", new ControllerApplyAction(this));
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		root.getActionMap().put("cancel", new ControllerRefreshAction(this));
		addWindowListener(new PopupWindowListener(this, null));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		pack();
	}

	/** Shows the word's suggestions and waits for the user's choice. */
	void display(SpellCheckEvent event) {
		this.event = event;
		List list = event.getSuggestions();
		panel.suggestionList.setListData(list.toArray());
		panel.replacementField.setText(list.isEmpty() ? event.getInvalidWord() : list.get(0).toString());
		EventQueue.invokeLater(new FocusEditorTask(this));
		setVisible(true);
	}

	/** Replaces the word with the replacement. */
	void apply() {
		event.replaceWord(panel.replacementField.getText(), false);
		setVisible(false);
	}

	/** Stops the check. */
	void cancel() {
		event.cancel();
		setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == panel.applyButton)
			apply();
		else if (src == cancel)
			cancel();
		else {
			if (src == replaceAll)
				event.replaceWord(panel.replacementField.getText(), true);
			else if (src == ignore || src == ignoreAll)
				event.ignoreWord(src == ignoreAll);
			else
				event.addToDictionary(event.getInvalidWord());
			setVisible(false);
		}
	}
}
