package com.bravirel.tree.ui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;

import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.NameSpace;
import com.bravirel.jbuddy.ui.ViewContext;

/**
 * The model of a tree: its nodes, the names in use, and the text and icons the
 * user gave its items.
 */
public class Config extends DefaultTreeModel {
	public static boolean flag;

	private final ViewContext context;
	private final NameSpace nameSpace = new NameSpace();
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
}
