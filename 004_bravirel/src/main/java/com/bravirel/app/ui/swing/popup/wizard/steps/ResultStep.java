/*
 * Shows the help text chosen earlier. On finishing, it walks every node of the tree and selects
 * those whose entry is a CountedNode named as the model's filter and held in one of the chosen
 * documents.
 */
package com.bravirel.app.ui.swing.popup.wizard.steps;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.tree.TreePath;

import org.pietschy.wizard.PanelWizardStep;
import org.pietschy.wizard.WizardModel;

import com.bravirel.core.CountedNode;
import com.bravirel.popup.IndexedTreeNode;
import com.bravirel.popup.TreeComponent;

/**
 * Last step of the document search: the entry chosen; finishing selects its
 * nodes on the tree, in the documents chosen.
 */
public class ResultStep extends PanelWizardStep {
	private WizardModel2 model;
	private final JLabel label = new JLabel();

	public ResultStep() {
		super("Done", "Finishing selects the entry on the tree.");
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		add(label, BorderLayout.NORTH);
	}

	public void init(WizardModel wizardModel) {
		model = (WizardModel2) wizardModel;
	}

	public void prepare() {
		label.setText(model.getHelp());
		setComplete(true);
	}

	public void applyState() {
		TreeComponent tree = model.getContext();
		List paths = new ArrayList();
		// Depth-first from the root, so every node is visited whether expanded or not, and the
		// paths are selected in that visiting order.
		Enumeration nodes = tree.getNodeModel().getRootNode().depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			IndexedTreeNode node = (IndexedTreeNode) nodes.nextElement();
			Object entry = node.getUserObject();
			// The name is compared with equals, so the match is exact and case-sensitive, and an
			// entry's name must not be null.
			if (entry instanceof CountedNode && ((CountedNode) entry).getName().equals(model.getFilter())
					&& model.getSelection().contains(((CountedNode) entry).getHolder().getDocument())) {
				paths.add(new TreePath(node.getPath()));
			}
		}
		tree.setSelectionPaths((TreePath[]) paths.toArray(new TreePath[0]));
	}
}
