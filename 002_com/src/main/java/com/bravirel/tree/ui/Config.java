package com.bravirel.tree.ui;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.NameSpace;
import com.bravirel.base.model.GroupItem;
import com.bravirel.jbuddy.ui.ViewContext;

/**
 * The model of a tree: its nodes, the names in use, and the text and icons the
 * user gave its items. A name that is renamed or removed in the name space is
 * renamed or removed on the entries and groups of the tree too. The nodes
 * change on the event thread, whichever thread asks.
 */
public class Config extends DefaultTreeModel {
	public static boolean flag;

	private final ViewContext context;
	private final NameSpace nameSpace = new NameSpace() {
		public void rename(String oldName, String newName) {
			super.rename(oldName, newName);
			renameNodes(oldName, newName);
		}

		public void remove(String name) {
			super.remove(name);
			removeNodes(name);
		}
	};
	private final Map iconSources = new HashMap();
	private boolean textEnabled;
	private boolean iconEnabled;

	public Config(ViewContext context) {
		super(new DataTreeNode());
		this.context = context;
	}

	public ViewContext getContext() {
		return context;
	}

	public NameSpace getNameSpace() {
		return nameSpace;
	}

	public synchronized IconSource findIconSource(Item item) {
		return (IconSource) iconSources.get(item);
	}

	public synchronized IconSource getIconSource(Item item) {
		IconSource source = findIconSource(item);
		if (source == null) {
			source = new IconSource();
			iconSources.put(item, source);
		}
		return source;
	}

	public boolean isTextEnabled() {
		return textEnabled;
	}

	public void setTextEnabled(boolean textEnabled) {
		this.textEnabled = textEnabled;
	}

	public boolean isIconEnabled() {
		return iconEnabled;
	}

	public void setIconEnabled(boolean iconEnabled) {
		this.iconEnabled = iconEnabled;
	}

	public void insertNodeInto(final MutableTreeNode child, final MutableTreeNode parent, final int index) {
		onEventThread(new Runnable() {
			public void run() {
				Config.super.insertNodeInto(child, parent, index);
			}
		});
	}

	public void removeNodeFromParent(final MutableTreeNode node) {
		onEventThread(new Runnable() {
			public void run() {
				if (node.getParent() != null) {
					Config.super.removeNodeFromParent(node);
				}
			}
		});
	}

	/** Gives the entries and groups of the old name the new one. */
	void renameNodes(final String oldName, final String newName) {
		onEventThread(new Runnable() {
			public void run() {
				List nodes = findNodes(oldName);
				for (int i = 0; i < nodes.size(); i++) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.get(i);
					node.setUserObject(node.getUserObject() instanceof GroupItem ? (Object) new GroupItem(newName)
							: new Item(newName));
					nodeChanged(node);
				}
			}
		});
	}

	/** Takes the entries and groups of the name out of the tree. */
	void removeNodes(final String name) {
		onEventThread(new Runnable() {
			public void run() {
				List nodes = findNodes(name);
				for (int i = 0; i < nodes.size(); i++) {
					removeNodeFromParent((MutableTreeNode) nodes.get(i));
				}
			}
		});
	}

	private List findNodes(String name) {
		List found = new ArrayList();
		for (Enumeration e = ((DefaultMutableTreeNode) getRoot()).breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			Object value = node.getUserObject();
			String n = value instanceof Item ? ((Item) value).getName()
					: value instanceof GroupItem ? ((GroupItem) value).getName() : null;
			if (name.equals(n)) {
				found.add(node);
			}
		}
		return found;
	}

	private static void onEventThread(Runnable task) {
		if (EventQueue.isDispatchThread()) {
			task.run();
			return;
		}
		try {
			EventQueue.invokeAndWait(task);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
