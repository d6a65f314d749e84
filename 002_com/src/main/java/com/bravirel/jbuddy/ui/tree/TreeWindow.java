package com.bravirel.jbuddy.ui.tree;

import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;

import com.bravirel.app.registry.Item;
import com.bravirel.jbuddy.ui.MainFrame;
import com.bravirel.jbuddy.ui.OptionsPanel;
import com.bravirel.tree.ui.Config;
import com.bravirel.tree.ui.IconSource;

/**
 * A window of tabs on the buddy tree: all of it, or the entries of one item,
 * name or label. Its tab lists those entries and the entries under them, each
 * by its path ("account / group / user"), as they stand when the window is
 * shown.
 */
public class TreeWindow extends JFrame {
	private final JTabbedPane tabs = new JTabbedPane();
	private final DefaultListModel entries = new DefaultListModel();
	private final String name;
	private final boolean byLabel;

	public TreeWindow() {
		this(MainFrame.title, null, false);
	}

	public TreeWindow(com.bravirel.registry.model.Item item) {
		this(String.valueOf(item), item.getName(), false);
	}

	public TreeWindow(NameKey key) {
		this(String.valueOf(key), String.valueOf(key), false);
	}

	public TreeWindow(LabelKey key) {
		this(String.valueOf(key), String.valueOf(key), true);
	}

	private TreeWindow(String title, String name, boolean byLabel) {
		super(title);
		this.name = name;
		this.byLabel = byLabel;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		tabs.addTab(title, new JScrollPane(new JList(entries)));
		getContentPane().add(tabs);
		setSize(400, 300);
	}

	public JTabbedPane getTabs() {
		return tabs;
	}

	public void setVisible(boolean visible) {
		if (visible) {
			refresh();
		}
		super.setVisible(visible);
	}

	/** Lists the entries of the key, and those under them, from the buddy tree. */
	public void refresh() {
		entries.clear();
		Config config = OptionsPanel.getInstance().getRoot();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) config.getRoot();
		for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node != root && (name == null || matches(config, node))) {
				for (Enumeration sub = node.preorderEnumeration(); sub.hasMoreElements();) {
					String path = pathOf((DefaultMutableTreeNode) sub.nextElement());
					if (!entries.contains(path)) {
						entries.addElement(path);
					}
				}
			}
		}
	}

	private boolean matches(Config config, DefaultMutableTreeNode node) {
		String entry = String.valueOf(node.getUserObject());
		if (byLabel) {
			IconSource custom = config.findIconSource(new Item(entry));
			if (custom != null && custom.getText() != null && custom.getText().length() != 0) {
				entry = custom.getText();
			}
		}
		return name.equals(entry);
	}

	private static String pathOf(DefaultMutableTreeNode node) {
		Object[] path = node.getUserObjectPath();
		StringBuffer text = new StringBuffer();
		for (int i = 1; i < path.length; i++) {
			text.append(i > 1 ? " / " : "").append(path[i]);
		}
		return text.toString();
	}
}
