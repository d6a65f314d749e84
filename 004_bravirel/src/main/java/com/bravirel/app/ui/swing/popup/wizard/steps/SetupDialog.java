package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pietschy.wizard.PanelWizardStep;
import org.pietschy.wizard.WizardModel;

/**
 * Third step of the document search: the text looked for, once more, and the
 * search itself. While the documents are searched a dialog shows that it is
 * busy and can cancel it; the search goes on to the next step by itself.
 */
public class SetupDialog extends PanelWizardStep {
	WizardModel2 model;
	final JTextField field = new JTextField(24);
	private final JButton searchButton = new JButton("Search");
	private JDialog dialog;
	private SearchThread thread;

	public SetupDialog() {
		super("Find", "Searches the documents of the page.");
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JPanel row = new JPanel(new BorderLayout(6, 6));
		row.add(new JLabel("Text:"), BorderLayout.NORTH);
		row.add(field, BorderLayout.CENTER);
		row.add(searchButton, BorderLayout.EAST);
		add(row, BorderLayout.NORTH);
		field.getDocument().addDocumentListener(new TextChangeListener(this));
		// the button tells its listeners last added first: the search starts, then its dialog shows
		searchButton.addActionListener(new ShowDialogListener(this));
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startSearch();
			}
		});
	}

	public void init(WizardModel wizardModel) {
		model = (WizardModel2) wizardModel;
	}

	public void prepare() {
		field.setText(model.getFilter());
		refresh();
		EventQueue.invokeLater(new FocusRunnable(this));
	}

	/** Takes the text as the query; the search can start when there is one. */
	void refresh() {
		model.setFilter(field.getText().trim());
		searchButton.setEnabled(model.getFilter().length() != 0);
	}

	private void startSearch() {
		setBusy(true);
		thread = new SearchThread(this, null);
		thread.start();
	}

	/** Stops the search and closes the busy dialog. */
	public void abortBusy() {
		if (thread != null) {
			thread.running = false;
		}
		if (dialog != null) {
			dialog.dispose();
			dialog = null;
		}
	}

	static JDialog getDialog(SetupDialog step) {
		return step.dialog;
	}

	static void setDialog(SetupDialog step, JDialog dialog) {
		step.dialog = dialog;
	}
}
