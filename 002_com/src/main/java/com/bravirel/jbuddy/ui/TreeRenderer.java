/*
 * Draws each buddy-tree cell. It starts from the default renderer, then picks a name and icon from
 * the node's user object: account, group, user or plain entry. Last, it lets the tree's Config
 * replace the text or icon with the user's own, where those options are on. Users take the online,
 * away or offline state of the account above them.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

import com.bravirel.app.registry.Item;
import com.bravirel.base.model.GroupItem;
import com.bravirel.base.model.UserItem;
import com.bravirel.tree.ui.Config;
import com.bravirel.tree.ui.DataTreeNode;
import com.bravirel.tree.ui.IconSource;
import com.bravirel.tree.ui.TreeComponent;

/**
 * Draws the entries of the buddy tree: each with its name (or the text the
 * user gave it) and the icon of its kind and state (or the icon file the user
 * chose for it).
 */
class TreeRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// Called first so that selection colours and the focus border come from the default
		// renderer; only the text and icon are replaced afterwards.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		Object entry = value instanceof DataTreeNode ? ((DataTreeNode) value).getUserObject() : value;
		String name;
		Icon icon;
		if (entry instanceof ChannelCommand) {
			BuddyNode node = (BuddyNode) ((ChannelCommand) entry).getChannel();
			name = node.toString();
			icon = IconProvider.getIcon("account", stateOf(node));
		} else if (entry instanceof GroupItem) {
			name = ((GroupItem) entry).getName();
			icon = IconProvider.getIcon("group", expanded ? "open" : "closed");
		} else if (entry instanceof UserItem) {
			name = ((UserItem) entry).getName();
			// A user has no state of its own here. The icon follows the nearest ancestor account,
			// so every user under an offline account shows as offline.
			icon = IconProvider.getIcon("user", stateOf(accountOf((TreeNode) value)));
		} else {
			name = entry == null ? "" : entry.toString();
			icon = IconProvider.getIcon("entry", "normal");
		}
		if (tree instanceof TreeComponent) {
			Config config = ((TreeComponent) tree).getConfig();
			// The lookup key is the name chosen above, before any custom text replaces it.
			IconSource custom = config.findIconSource(new Item(name));
			// A null or empty custom text keeps the original name.
			if (custom != null && config.isTextEnabled() && custom.getText() != null && custom.getText().length() != 0) {
				name = custom.getText();
			}
			if (custom != null && config.isIconEnabled() && custom.getIconPath() != null) {
				icon = new ImageIcon(custom.getIconPath());
			}
		}
		setText(name);
		setIcon(icon);
		return this;
	}

	/**
	 * Walks from the node itself up to the root. It returns null when no node on the way holds a
	 * ChannelCommand, and stateOf then reports offline.
	 */
	private static BuddyNode accountOf(TreeNode node) {
		for (TreeNode n = node; n != null; n = n.getParent()) {
			Object value = n instanceof DataTreeNode ? ((DataTreeNode) n).getUserObject() : null;
			if (value instanceof ChannelCommand) {
				return (BuddyNode) ((ChannelCommand) value).getChannel();
			}
		}
		return null;
	}

	private static String stateOf(BuddyNode node) {
		if (node == null || !node.isOnline()) {
			return "offline";
		}
		return node.isAway() ? "away" : "online";
	}
}
