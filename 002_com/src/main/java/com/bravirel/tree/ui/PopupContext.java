package com.bravirel.tree.ui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.bravirel.base.model.Command;

/**
 * What the popup menu of a tree is opened on: the selected entries.
 */
public class PopupContext {
	private final TreePath[] paths;

	public PopupContext(TreeComponent tree) {
		TreePath[] selected = tree.getSelectionPaths();
		paths = selected == null ? new TreePath[0] : selected;
	}

	/** @return true when a selected entry is of the given type */
	public boolean hasType(int type) {
		for (int i = 0; i < paths.length; i++) {
			Object value = valueOf(paths[i]);
			if (value instanceof Typed && ((Typed) value).getType() == type) {
				return true;
			}
		}
		return false;
	}

	/** @return true when more than one entry is selected */
	public boolean isPathSelected() {
		return paths.length > 1;
	}

	/** @return true when a single entry is selected */
	public boolean isNodeSelected() {
		return paths.length == 1;
	}

	public Command getCommand() {
		if (paths.length != 1) {
			return null;
		}
		Object value = valueOf(paths[0]);
		return value instanceof Command ? (Command) value : null;
	}

	private static Object valueOf(TreePath path) {
		Object node = path.getLastPathComponent();
		return node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
	}

	/** An entry of a given type. */
	public interface Typed {
		int getType();
	}
}
