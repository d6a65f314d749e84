/*
 * Tree model that adds a name space, per-item text and icons, and display settings to
 * DefaultTreeModel. Options are bit flags in one int, read through is(option) and the named
 * getters. Changes to options and font are announced through its own PropertyChangeSupport, which
 * is separate from the tree model listeners. The root is always a DataTreeNode that has no model
 * of its own.
 */
package com.bravirel.tree.ui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.bravirel.app.registry.Element;
import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.Node2;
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
	/**
	 * Item to IconSource. Only the two synchronized methods below touch it.
	 */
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

	/**
	 * Gets or creates the source. Because the method is synchronized, two callers asking for the
	 * same item at once share one IconSource.
	 */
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

	// --- how the tree shows its entries (its options)

	public static boolean toggle;

	/** Options of how the tree shows its entries. */
	public static final int DISPLAY_NAMES = 1, DESCRIPTIONS = 2, COUNTS = 4, COMPACT = 8,
			IMAGES = 16, CATEGORIZED = 32, HIERARCHICAL = 64, STRIPED = 128, AUTO_EXPAND = 256,
			DOUBLE_OFFSET = 512, NODE_CONTROLS = 1024, FILTER_CONTROLS = 2048, DETACHED = 4096,
			LOCKED = 8192;

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Starts with node and filter controls shown (1024 | 2048 = 3072) and every other option off.
	 */
	private int options = NODE_CONTROLS | FILTER_CONTROLS;
	private Font font;

	public DataTreeNode getRootNode() {
		return (DataTreeNode) getRoot();
	}

	/** @return whether the path leads from this model's root to a node of it */
	public boolean containsPath(TreePath path) {
		// Climbs from the path's last node to its topmost ancestor. The cast assumes the path
		// holds TreeNodes.
		TreeNode node = (TreeNode) path.getLastPathComponent();
		while (node.getParent() != null) {
			node = node.getParent();
		}
		// Both checks are needed: the node must hang under this root, and the path itself must
		// start at the root.
		return node == getRoot() && path.getPathComponent(0) == getRoot();
	}

	public boolean is(int option) {
		// True if any bit of the mask is set, so is(COUNTS | COMPACT) is true when only COMPACT is
		// on.
		return (options & option) != 0;
	}

	/** Turns an option on or off; the listeners are told. */
	public void set(int option, boolean on) {
		int old = options;
		// With options at 3072, set(COUNTS, true) gives 3076 and set(NODE_CONTROLS, false) gives
		// 2048.
		options = on ? options | option : options & ~option;
		// PropertyChangeSupport fires nothing when the old and new values are equal. Turning on an
		// option that is already on therefore reaches no listener.
		changeSupport.firePropertyChange("options", old, options);
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		// As with options, setting an equal non-null font tells no listener.
		Font old = this.font;
		this.font = font;
		changeSupport.firePropertyChange("font", old, font);
	}

	public boolean useDisplayNames() { return is(DISPLAY_NAMES); }
	public boolean showDescriptions() { return is(DESCRIPTIONS); }
	public boolean showCounts() { return is(COUNTS); }
	public boolean isCompact() { return is(COMPACT); }
	public boolean showImages() { return is(IMAGES); }
	public boolean isCategorized() { return is(CATEGORIZED); }
	public boolean isHierarchical() { return is(HIERARCHICAL); }
	public boolean isStriped() { return is(STRIPED); }
	public boolean isAutoExpand() { return is(AUTO_EXPAND); }
	public boolean isDoubleOffset() { return is(DOUBLE_OFFSET); }
	public boolean isNodeControlVisible() { return is(NODE_CONTROLS); }
	public boolean isFilterControlVisible() { return is(FILTER_CONTROLS); }
	public boolean isDetached() { return is(DETACHED); }
	public boolean isLocked() { return is(LOCKED); }

	public void addListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Listeners added by property name hear only "options" or "font", the two names this class
	 * fires.
	 */
	public void addListener(String property, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(property, l);
	}

	public void removeListener(String property, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(property, l);
	}

	private NodeKind nodeKind = NodeKind.DEFAULT;
	private Element element;
	private final RowScale rowScale = new RowScale();

	public RowScale getRowScale() {
		return rowScale;
	}

	/** @return when the nodes show their expand handle */
	public NodeKind getNodeKind() {
		return nodeKind;
	}

	public void setNodeKind(NodeKind nodeKind) {
		this.nodeKind = nodeKind;
	}

	/** @return the part of the registry the tree shows, or null */
	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	/** @return the text the user gave the entry's item, else the item's name */
	public String getDisplayName(Node2 node) {
		// findIconSource is used rather than getIconSource, so looking up a name never creates a
		// source.
		IconSource source = findIconSource(node.getType());
		String text = source == null ? null : source.getText();
		// Null or empty user text falls back to the item's name. A source with text "" shows the
		// name, and one with "Inbox" shows "Inbox".
		return text == null || text.length() == 0 ? node.getType().getName() : text;
	}
}
