package com.bravirel.jbuddy.ui.tree;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import com.bravirel.jbuddy.ui.MainFrame;
import com.bravirel.registry.model.Item;

/**
 * A window of tabs on the registry: all of it, or one item, name or label.
 */
public class TreeWindow extends JFrame {
	private final JTabbedPane tabs = new JTabbedPane();

	public TreeWindow() {
		this(MainFrame.title);
	}

	public TreeWindow(Item item) {
		this(String.valueOf(item));
	}

	public TreeWindow(NameKey key) {
		this(String.valueOf(key));
	}

	public TreeWindow(LabelKey key) {
		this(String.valueOf(key));
	}

	private TreeWindow(String title) {
		super(title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().add(tabs);
		setSize(400, 300);
	}

	public JTabbedPane getTabs() {
		return tabs;
	}
}
