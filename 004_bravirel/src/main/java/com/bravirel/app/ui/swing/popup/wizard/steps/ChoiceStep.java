package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.BorderLayout;
import java.util.Iterator;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pietschy.wizard.PanelWizardStep;
import org.pietschy.wizard.WizardModel;

import com.bravirel.app.core.Payload;

/** Fourth step of the document search: the entry found to go on with (a double click takes it). */
public class ChoiceStep extends PanelWizardStep {
	WizardModel2 model;
	private final DefaultListModel entries = new DefaultListModel();
	private final JList list = new JList(entries);

	public ChoiceStep() {
		super("Results", "The entries found: choose one.");
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new NameRenderer(this));
		list.addMouseListener(new ListClickAdapter(this));
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				setComplete(list.getSelectedIndex() != -1);
			}
		});
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public void init(WizardModel wizardModel) {
		model = (WizardModel2) wizardModel;
	}

	/** Lists the entries the search found; a single one is chosen already. */
	public void prepare() {
		entries.clear();
		if (model.getResult() != null) {
			for (Iterator i = model.getResult().getItems(); i.hasNext();) {
				entries.addElement(i.next());
			}
		}
		if (entries.size() == 1) {
			list.setSelectedIndex(0);
		}
		setComplete(list.getSelectedIndex() != -1);
	}

	/** Takes the chosen entry: its value is looked for, its text shown. */
	public void applyState() {
		Payload item = (Payload) list.getSelectedValue();
		if (item != null) {
			model.setFilter(item.getValue());
			model.setHelp(item.getText());
		}
	}

	static JList getList(ChoiceStep step) {
		return step.list;
	}
}
