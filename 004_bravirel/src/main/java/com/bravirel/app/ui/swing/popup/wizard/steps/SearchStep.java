package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pietschy.wizard.PanelWizardStep;
import org.pietschy.wizard.WizardModel;

import com.bravirel.core.Document2;
import com.bravirel.symbols.PageNode;

/**
 * First step of the document search: the page to look in (one of the pages of
 * the tree's documents) and the text to look for.
 */
public class SearchStep extends PanelWizardStep {
	final JTextField field = new JTextField(24);
	private final SizedComboBox pages = new SizedComboBox(this);
	private WizardModel2 model;

	public SearchStep() {
		super("Search", "The page to look in and the text to look for.");
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JPanel fields = new JPanel(new GridLayout(0, 1, 0, 6));
		fields.add(new JLabel("Page:"));
		fields.add(pages);
		fields.add(new JLabel("Find entries whose name or title holds:"));
		fields.add(field);
		add(fields, BorderLayout.NORTH);
		pages.setRenderer(new TextRenderer(this));
		field.getDocument().addDocumentListener(new FieldChangeListener(this));
	}

	public void init(WizardModel wizardModel) {
		model = (WizardModel2) wizardModel;
	}

	/** Lists the pages of the tree's documents and shows the model's query. */
	public void prepare() {
		Set found = new TreeSet();
		for (Iterator i = model.getContext().getTree().documentIterator(); i.hasNext();) {
			found.add(((Document2) i.next()).getPage());
		}
		pages.removeAllItems();
		for (Iterator i = found.iterator(); i.hasNext();) {
			pages.addItem(i.next());
		}
		if (model.getTarget() != null) {
			pages.setSelectedItem(model.getTarget());
		}
		field.setText(model.getFilter());
		refresh();
		EventQueue.invokeLater(new FocusRequester(this));
	}

	public void applyState() {
		model.setTarget((PageNode) pages.getSelectedItem());
		model.setFilter(field.getText().trim());
	}

	/** The step is complete once a page is chosen and a text typed. */
	void refresh() {
		setComplete(pages.getSelectedItem() != null && field.getText().trim().length() != 0);
	}
}
