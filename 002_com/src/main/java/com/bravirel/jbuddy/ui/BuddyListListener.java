package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import com.bravirel.app.registry.Item;
import com.bravirel.base.model.GroupItem;
import com.bravirel.base.model.UserItem;
import com.bravirel.jbuddy.IBuddy;
import com.bravirel.tree.ui.Config;
import com.bravirel.tree.ui.DataTreeNode;

/**
 * Fills the buddy tree from the buddy list: an entry for each saved account,
 * and under a connected account its buddies in their groups. Shows the
 * connection state again when an account logs in or out. A name that the
 * tree's name space renames or removes is renamed or taken out on the tree's
 * own entries and its groups.
 */
class BuddyListListener implements ChangeListener, Runnable, PropertyChangeListener {
	private final TreeViewPanel panel;

	BuddyListListener(TreeViewPanel panel) {
		this.panel = panel;
		panel.setRootVisible(false);
		panel.setShowsRootHandles(true);
		panel.getConfig().getNameSpace().addPropertyChangeListener(this);
		stateChanged(null);
	}

	public void stateChanged(ChangeEvent e) {
		TreeViewPanel.refreshStatusOf(panel);
		if (EventQueue.isDispatchThread()) {
			run();
		} else {
			EventQueue.invokeLater(this);
		}
	}

	/** Puts each account's entry and its buddies into the tree's model. */
	public void run() {
		Config config = panel.getConfig();
		DataTreeNode root = (DataTreeNode) config.getRoot();
		List nodes = BuddyList.getInstance().getNodes();
		for (int i = 0; i < nodes.size(); i++) {
			BuddyNode node = (BuddyNode) nodes.get(i);
			DataTreeNode entry = findAccount(root, node);
			if (entry == null) {
				entry = new DataTreeNode(new ChannelCommand(node));
				config.insertNodeInto(entry, root, Math.min(i, root.getChildCount()));
			}
			fillBuddies(entry, node.getBuddies());
			config.nodeStructureChanged(entry);
			panel.expandPath(new TreePath(root));
			for (int g = 0; g < entry.getChildCount(); g++) {
				panel.expandPath(new TreePath(((DataTreeNode) entry.getChildAt(g)).getPath()));
			}
		}
	}

	private static DataTreeNode findAccount(DataTreeNode root, BuddyNode node) {
		for (int i = 0; i < root.getChildCount(); i++) {
			DataTreeNode child = (DataTreeNode) root.getChildAt(i);
			Object value = child.getUserObject();
			if (value instanceof ChannelCommand && ((ChannelCommand) value).getChannel() == node) {
				return child;
			}
		}
		return null;
	}

	/** The buddies under their groups, in the order the list gives them. */
	private static void fillBuddies(DataTreeNode entry, IBuddy[] buddies) {
		entry.removeAllChildren();
		Map groups = new LinkedHashMap();
		for (int i = 0; i < buddies.length; i++) {
			String group = buddies[i].getGroup() == null ? "" : buddies[i].getGroup();
			DataTreeNode groupNode = (DataTreeNode) groups.get(group);
			if (groupNode == null) {
				groupNode = new DataTreeNode(new GroupItem(group));
				groups.put(group, groupNode);
				entry.add(groupNode);
			}
			groupNode.add(new DataTreeNode(new UserItem(buddies[i].getName())));
		}
	}

	public void propertyChange(final PropertyChangeEvent e) {
		Runnable change = new Runnable() {
			public void run() {
				Config config = panel.getConfig();
				String newName = (String) e.getNewValue();
				List found = new ArrayList();
				for (Enumeration en = ((DataTreeNode) config.getRoot()).breadthFirstEnumeration(); en.hasMoreElements();) {
					DataTreeNode node = (DataTreeNode) en.nextElement();
					Object value = node.getUserObject();
					if ((value instanceof Item || value instanceof GroupItem) && e.getOldValue().equals(value.toString())) {
						found.add(node);
					}
				}
				for (int i = 0; i < found.size(); i++) {
					DataTreeNode node = (DataTreeNode) found.get(i);
					if (newName == null) {
						if (node.getParent() != null) {
							config.removeNodeFromParent(node);
						}
					} else {
						node.setUserObject(node.getUserObject() instanceof GroupItem ? new GroupItem(newName)
								: new Item(newName));
						config.nodeChanged(node);
					}
				}
			}
		};
		if (EventQueue.isDispatchThread()) {
			change.run();
		} else {
			try {
				EventQueue.invokeAndWait(change);
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		}
	}
}
