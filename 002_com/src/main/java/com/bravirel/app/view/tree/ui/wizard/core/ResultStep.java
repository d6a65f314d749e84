/*
 * Finds the tree entries whose names contain the search text and selects the chosen ones on the
 * tree. prepare walks the tree and fills two lists at the same indices, so a list row picks its
 * TreePath. applyState turns the chosen rows, or every row when none is chosen, into the tree's
 * selection. init must run first, because both methods read the shared WizardModel.
 */
package com.bravirel.app.view.tree.ui.wizard.core;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.pietschy.wizard.PanelWizardStep;

/**
 * Last step of the search wizard: the entries of the tree whose names hold
 * the text. Finishing selects the chosen ones (all of them if none is chosen)
 * on the tree.
 */
class ResultStep extends PanelWizardStep {
	private final DefaultListModel results = new DefaultListModel();
	private final JList list = new JList(results);
	/**
	 * Entry i is the path of row i in results; applyState relies on this alignment.
	 */
	private final List paths = new ArrayList();
	private WizardModel model;

	ResultStep() {
		super("Results", "The entries found; finish to select them on the tree.");
		setLayout(new BorderLayout(0, 6));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		add(new JLabel("Entries found:"), BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public void init(org.pietschy.wizard.WizardModel wizardModel) {
		model = (WizardModel) wizardModel;
	}

	/** Looks through the tree's entries for the text. */
	public void prepare() {
		results.clear();
		paths.clear();
		// Matching ignores case. A null access becomes "", which indexOf finds at 0 in every name,
		// so every entry matches.
		String text = model.getAccess() == null ? "" : model.getAccess().toLowerCase();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getTree().getModel().getRoot();
		for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			// The root is never listed as a result.
			if (node != root && String.valueOf(node.getUserObject()).toLowerCase().indexOf(text) >= 0) {
				paths.add(new TreePath(node.getPath()));
				results.addElement(pathText(node));
			}
		}
		// With no match, the step stays incomplete.
		setComplete(!paths.isEmpty());
	}

	public void applyState() {
		int[] chosen = list.getSelectedIndices();
		TreePath[] selection;
		// When no row is chosen, every match is selected.
		if (chosen.length == 0) {
			selection = (TreePath[]) paths.toArray(new TreePath[paths.size()]);
		} else {
			selection = new TreePath[chosen.length];
			for (int i = 0; i < chosen.length; i++) {
				selection[i] = (TreePath) paths.get(chosen[i]);
			}
		}
		model.getTree().setSelectionPaths(selection);
		model.getTree().scrollPathToVisible(selection[0]);
	}

	List getPaths() {
		return paths;
	}

	private static String pathText(DefaultMutableTreeNode node) {
		Object[] path = node.getUserObjectPath();
		StringBuffer text = new StringBuffer();
		// Starts at 1 to leave out the root's object, so user objects root, "A", "B" give "A / B".
		for (int i = 1; i < path.length; i++) {
			text.append(i > 1 ? " / " : "").append(path[i]);
		}
		return text.toString();
	}
}
