package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.NamedEntry;
import com.bravirel.app.registry.Node2;
import com.bravirel.base.model.GroupItem;
import com.bravirel.base.model.TreeItem;
import com.bravirel.tree.ui.DataTreeNode;
import com.bravirel.tree.ui.DialogUtils;
import com.bravirel.tree.ui.ItemEntry;
import com.bravirel.tree.ui.TreeComponent;

/**
 * An item of a buddy-tree popup menu: runs one of the tree's dialogs on the
 * selected entries, and is enabled only where that dialog's argument fits
 * the selection.
 */
class TreeMenuItem extends JMenuItem implements ActionListener {
	static final int NEW_ENTRY = 0;
	static final int RENAME = 1;
	static final int EDIT = 2;
	static final int ICON = 3;
	static final int DELETE = 4;
	static final int RENAME_GROUP = 5;
	static final int REMOVE_GROUP = 6;

	private final int job;

	TreeMenuItem(String text, int job) {
		super(text);
		this.job = job;
		addActionListener(this);
	}

	/** Enables the item for the selection of the tree that opened the menu. */
	void update(TreeComponent tree) {
		setEnabled(tree != null && fits(job, selected(tree)));
	}

	public void actionPerformed(ActionEvent e) {
		TreeComponent tree = treeOf(this);
		if (tree != null) {
			run(job, tree, selected(tree));
		}
	}

	static boolean fits(int job, DataTreeNode[] nodes) {
		switch (job) {
		case NEW_ENTRY:
			return true;
		case RENAME:
			return nodes.length == 1 && valueOf(nodes[0]) instanceof Item;
		case EDIT:
			return nodes.length == 1 && nameOf(nodes[0]) != null;
		case RENAME_GROUP:
			return nodes.length == 1 && valueOf(nodes[0]) instanceof GroupItem;
		case REMOVE_GROUP:
			return count(nodes, true) > 0;
		default:
			return nodes.length > 0 && count(nodes, false) == nodes.length;
		}
	}

	static void run(int job, TreeComponent tree, DataTreeNode[] nodes) {
		if (!fits(job, nodes)) {
			return;
		}
		switch (job) {
		case NEW_ENTRY:
			DialogUtils.promptNewEntry(tree, tree);
			break;
		case RENAME:
			DialogUtils.promptRenameEntry(tree, new NamedEntry(tree.getConfig().getNameSpace(), nameOf(nodes[0])));
			break;
		case EDIT:
			DialogUtils.promptEdit(tree, tree.getConfig(), new Node2(new Item(nameOf(nodes[0])), nameOf(nodes[0])));
			redraw(tree);
			break;
		case ICON:
			Item[] items = new Item[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				items[i] = new Item(nameOf(nodes[i]));
			}
			DialogUtils.chooseFile(tree, tree.getConfig(), items);
			redraw(tree);
			break;
		case DELETE:
			ItemEntry[] entries = new ItemEntry[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				entries[i] = new ItemEntry(nameOf(nodes[i]), nodes[i]);
			}
			if (entries.length == 1) {
				DialogUtils.confirmDelete(tree, tree, entries[0]);
			} else {
				DialogUtils.confirmDeleteAll(tree, tree, entries);
			}
			break;
		case RENAME_GROUP:
			DialogUtils.promptRename(tree, tree, new ItemFilter(tree.getConfig().getNameSpace(), nameOf(nodes[0])));
			break;
		case REMOVE_GROUP:
			ItemFilter[] filters = new ItemFilter[count(nodes, true)];
			for (int i = 0, j = 0; i < nodes.length; i++) {
				if (valueOf(nodes[i]) instanceof GroupItem) {
					filters[j++] = new ItemFilter(tree.getConfig().getNameSpace(), nameOf(nodes[i]));
				}
			}
			if (filters.length == 1) {
				DialogUtils.confirmRemove(tree, tree, filters[0]);
			} else {
				DialogUtils.confirmRemoveAll(tree, tree, filters);
			}
			break;
		}
	}

	/** Draws every entry again, with the text and icon the user may have given it. */
	private static void redraw(TreeComponent tree) {
		for (Enumeration e = ((DataTreeNode) tree.getConfig().getRoot()).preorderEnumeration(); e.hasMoreElements();) {
			tree.getConfig().nodeChanged((DataTreeNode) e.nextElement());
		}
	}

	/** The entries selected on the tree. */
	static DataTreeNode[] selected(TreeComponent tree) {
		TreePath[] paths = tree.getSelectionPaths();
		DataTreeNode[] nodes = new DataTreeNode[paths == null ? 0 : paths.length];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = (DataTreeNode) paths[i].getLastPathComponent();
		}
		return nodes;
	}

	/** The tree that a popup menu holding the component was opened on. */
	static TreeComponent treeOf(Component c) {
		while (c != null && !(c instanceof TreeComponent)) {
			c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker() : c.getParent();
		}
		return (TreeComponent) c;
	}

	private static Object valueOf(DataTreeNode node) {
		return node.getUserObject();
	}

	/** The name of a user, group or entry; null for an account. */
	private static String nameOf(DataTreeNode node) {
		Object value = valueOf(node);
		if (value instanceof TreeItem) {
			return ((TreeItem) value).getName();
		}
		return value instanceof Item ? ((Item) value).getName() : null;
	}

	/** How many nodes are groups, or (groupsOnly false) have a name at all. */
	private static int count(DataTreeNode[] nodes, boolean groupsOnly) {
		int n = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (groupsOnly ? valueOf(nodes[i]) instanceof GroupItem : nameOf(nodes[i]) != null) {
				n++;
			}
		}
		return n;
	}
}
