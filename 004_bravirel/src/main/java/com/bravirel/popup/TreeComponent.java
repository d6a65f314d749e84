package com.bravirel.popup;

import javax.swing.tree.TreePath;
import java.util.prefs.Preferences;

/**
 * A tree that shows the documents of its model: it finds the entries under the
 * mouse, at the lead selection and under a drop, searches its documents, and
 * keeps the windows opened on its entries.
 */
public abstract class TreeComponent extends com.bravirel.tree.ui.TreeComponent {
	private final Processor processor = new Processor();
	private WindowManager windowManager;
	private ItemManager itemManager;
	private IndexedTreeNode dropNode;

	protected TreeComponent(NodeTreeModel model) {
		super(model);
	}

	public NodeTreeModel getNodeModel() {
		return (NodeTreeModel) getModel();
	}

	/** @return the documents the tree shows (its data source) */
	public DocumentTree getTree() {
		return getNodeModel().getDocuments();
	}

	public DocumentTree getDataSource() {
		return getTree();
	}

	public DocumentTree getSession() {
		return getTree();
	}

	public Processor getProcessor() {
		return processor;
	}

	/** @return the node under the mouse, or null */
	public IndexedTreeNode getActiveNode() {
		return (IndexedTreeNode) getDataNode();
	}

	/** @return the node of the lead selection path, or null */
	public IndexedTreeNode getLeadNode() {
		TreePath path = getLeadSelectionPath();
		return path == null ? null : (IndexedTreeNode) path.getLastPathComponent();
	}

	/** @return the node under a drag, or null */
	public IndexedTreeNode getDropNode() {
		return dropNode;
	}

	public TreePath getDropPath() {
		return dropNode == null ? null : dropNode.getTreePath();
	}

	void setDropNode(IndexedTreeNode node) {
		dropNode = node;
	}

	public synchronized WindowManager getWindowManager() {
		if (windowManager == null) {
			windowManager = new WindowManager(this);
		}
		return windowManager;
	}

	/** @return the windows that show dragged entries outside the tree */
	public synchronized ItemManager getItemManager() {
		if (itemManager == null) {
			itemManager = new ItemManager(this);
		}
		return itemManager;
	}

	/** @return the settings of the tree (its options), or null */
	public TreeSettings getOptions() {
		Object options = super.getOptions();
		return options instanceof TreeSettings ? (TreeSettings) options : null;
	}

	public Preferences getPreferences() {
		TreeSettings settings = getOptions();
		return settings == null ? super.getPreferences() : settings.getPrefs();
	}

	public abstract boolean activatePath(TreePath path);
}
