package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.pietschy.wizard.PanelWizardStep;
import org.pietschy.wizard.WizardModel;

import com.bravirel.core.Document2;

/** Second step of the document search: the documents of the page whose entries are to be selected. */
public class OptionsStep extends PanelWizardStep {
	WizardModel2 model;
	private final JPanel boxes = new JPanel(new GridLayout(0, 1));

	public OptionsStep() {
		super("Documents", "The documents of the page in which the entries found are selected.");
		setLayout(new BorderLayout(0, 6));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		add(new JLabel("Documents:"), BorderLayout.NORTH);
		JPanel top = new JPanel(new BorderLayout());
		top.add(boxes, BorderLayout.NORTH);
		add(new JScrollPane(top), BorderLayout.CENTER);
	}

	public void init(WizardModel wizardModel) {
		model = (WizardModel2) wizardModel;
	}

	/** Shows a box for each document of the page chosen. */
	public void prepare() {
		boxes.removeAll();
		Iterator i = model.getContext().getTree().iteratorMatching(new SelectionFilter(this, model.getTarget()));
		while (i.hasNext()) {
			boxes.add(new SelectableItemBox(this, (Document2) i.next()));
		}
		boxes.revalidate();
		refresh();
	}

	/** Takes the ticked documents as the selection; the step is complete when there is one. */
	void refresh() {
		for (int i = 0; i < boxes.getComponentCount(); i++) {
			SelectableItemBox box = (SelectableItemBox) boxes.getComponent(i);
			if (box.isSelected()) {
				model.addSelection(box.step);
			} else {
				model.removeSelection(box.step);
			}
		}
		setComplete(!model.getSelection().isEmpty());
	}
}
