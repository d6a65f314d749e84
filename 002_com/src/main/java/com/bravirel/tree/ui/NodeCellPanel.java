/*
 * Paints one tree node as a standalone Swing panel by borrowing the owning tree's cell renderer
 * and stamping its component through a CellRendererPane. setNode wraps the node in a DataTreeNode
 * and, while the panel has a parent, moves the node listeners from the old node to the new one.
 * addNotify and removeNotify add and remove the tree, config and node listeners, so registrations
 * follow the panel's presence in a component hierarchy. Sizing and painting rebuild the renderer
 * component on every call and add the panel's insets, and the display flags change what that
 * component shows.
 */
package com.bravirel.tree.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

import com.bravirel.app.registry.ContainerMarker;
import com.bravirel.app.registry.WrapperNode;
import com.bravirel.app.registry.Node2;

public class NodeCellPanel extends JPanel {
	private final TreeComponent tree;
	private Node2 node;
	DataTreeNode nodeInfo;
	
	private CellRendererPane rendererPane;
	
	private boolean showIcon = true;
	private boolean showText = false;
	private boolean showBorder = true;
	private boolean selected = false;
	private boolean focused = false;

	public NodeCellPanel(TreeComponent tree) {
		super(null);
		rendererPane = new CellRendererPane();
		this.tree = tree;
		setOpaque(false);
		add(rendererPane);
	}
	
	public NodeCellPanel(TreeComponent tree, Node2 node) {
		this(tree);
		setNode(node);
	}

	public TreeComponent getTree() { return tree; }
	public Node2 getNode() { return node; }
	
	public void setNode(Node2 node) {
		// The identity check makes setting the same node a no-op, so listeners are not reinstalled
		// and no revalidation happens.
		if (node == this.node) return;
		Node2 old = this.node;
		this.node = node;
		nodeInfo = new DataTreeNode(tree.getConfig(), node);

		// Listeners are swapped only while the panel is attached; a detached panel gets them later
		// from addNotify for whatever node is current then.
		if (getParent() != null) {
			if (old != null) uninstallListeners(old);
			if (node != null) installListeners();
			revalidateAndRepaint();
		}
	}

	public boolean isShowIcon() { return showIcon; }
	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
		revalidateAndRepaint();
	}
	
	public boolean isShowText() { return showText; }
	public void setShowText(boolean showText) {
		this.showText = showText;
		revalidateAndRepaint();
	}
	
	public boolean isShowBorder() { return showBorder; }
	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
		revalidateAndRepaint();
	}
	
	public boolean isSelected() { return selected; }
	/**
	 * Selection and focus change only how the node is drawn, not its size, so a repaint without
	 * revalidation is enough.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		repaint();
	}
	
	public boolean isFocused() { return focused; }
	public void setFocused(boolean focused) {
		this.focused = focused;
		repaint();
	}

	/**
	 * The same listener instances are passed here and to removeNotify, so each removal matches
	 * what was added.
	 */
	public void addNotify() {
		super.addNotify();

		tree.addPropertyChangeListener(contextListener);
		Config config = tree.getConfig();
		config.addListener(expansionListener);
		config.addListener(nodeChangeListener);

		if (node != null) installListeners();
	}

	public void removeNotify() {
		super.removeNotify();

		tree.removePropertyChangeListener(contextListener);
		Config config = tree.getConfig();
		config.removeListener(expansionListener);
		config.removeListener(nodeChangeListener);

		if (node != null) uninstallListeners(node);
	}

	/**
	 * With no node the size is 0x0; otherwise insets are added to the renderer's size, e.g. a
	 * 80x20 renderer with insets of 2 on every side gives 84x24.
	 */
	public Dimension getMinimumSize() {
		if (node == null) return new Dimension(0, 0);
		Dimension dim = createRendererComponent().getMinimumSize();
		Insets insets = getInsets();
		dim.width += insets.left+insets.right;
		dim.height += insets.top+insets.bottom;
		return dim;
	}
	
	public Dimension getPreferredSize() {
		if (node == null) return new Dimension(0, 0);
		Dimension dim = createRendererComponent().getPreferredSize();
		Insets insets = getInsets();
		dim.width += insets.left+insets.right;
		dim.height += insets.top+insets.bottom;
		return dim;
	}

	/**
	 * The renderer is stamped over the panel's own painting into the area inside the insets, and
	 * the final true makes CellRendererPane validate the component first.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (node == null) return;
		Insets insets = getInsets();
		int x = insets.left;
		int y = insets.top;
		int w = getWidth() - insets.left - insets.right;
		int h = getHeight() - insets.top - insets.bottom;
		Component c = createRendererComponent();
		rendererPane.paintComponent(g, c, this, x, y, w, h, true);
	}

	protected void onRepaintNeeded() {}
	protected void onLayoutNeeded() {}

	/**
	 * The panel's focused flag is passed in the renderer's selected position, and the node is
	 * rendered as a collapsed leaf in row 0 without focus; the panel's own selected flag is then
	 * written to renderState.
	 */
	protected Component createRendererComponent() {
		TreeCellRenderer renderer = tree.getCellRenderer();
		Component c = renderer.getTreeCellRendererComponent(tree,
				nodeInfo, focused, false, true, 0, false);
		
		// customize appearance
		if (!(c instanceof TreeNodeRenderer)) return c;
		TreeNodeRenderer nodeRenderer = (TreeNodeRenderer) c;

		nodeRenderer.renderState.selected = selected;
		if (!showIcon) {
			nodeRenderer.primaryLabel.setText(node.getText());
		}
		
		if (!showText) {
			nodeRenderer.secondaryLabel.setText(null);
		}
		
		if (!showBorder) {
			nodeRenderer.trailingLabel.setIcon(null);
		}
		
		// adjust text color on dark backgrounds
		float br = DialogUtils.brightness(getBackground());
		// When the reported background brightness is below 0.4, for example 0.3, both labels take
		// their foreground from UIManager under colorKey; at 0.4 or above the renderer's colors
		// stay.
		if (br < .4f) {
			Color txt = UIManager.getColor(colorKey);
			nodeRenderer.primaryLabel.setForeground(txt);
			nodeRenderer.secondaryLabel.setForeground(txt);
		}

		return c;
	}

	/**
	 * Computed once when the class loads.
	 */
	private static final String colorKey = decode("");

	// strings are stored XOR-encoded
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		// Each character is XORed with a key picked by position modulo 5, so positions 0, 5, 10
		// share a key, and the result is interned.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 80; break;
				case 1: key = 115; break;
				case 2: key = 23; break;
				case 3: key = 121; break;
				default: key = 35; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Reads this.node, which is why setNode assigns the new node before calling it. Container
	 * nodes get a selection listener on their own tree model; wrapper nodes also get nodeListener
	 * on their container's event source.
	 */
	protected void installListeners() {
		node.addListener(treeListener);
		ContainerMarker marker = null;
		if (node instanceof ContainerMarker) {
			marker = (ContainerMarker) node;
		} else if (node instanceof WrapperNode) {
			marker = ((WrapperNode)node).getContainer();
			marker.getEventSource().addListener(nodeListener);
		}
		if (marker != null)
			marker.getTreeModel().getSelectionModel().addListener(rendererListener);
	}
	
	/**
	 * Takes the node as a parameter because setNode has already replaced this.node when it removes
	 * listeners from the previous node.
	 */
	protected void uninstallListeners(Node2 node) {
		node.removeListener(treeListener);
		ContainerMarker marker = null;
		if (node instanceof ContainerMarker) {
			marker = (ContainerMarker) node;
		} else if (node instanceof WrapperNode) {
			marker = ((WrapperNode)node).getContainer();
			marker.getEventSource().removeListener(nodeListener);
		}
		if (marker != null)
			marker.getTreeModel().getSelectionModel().removeListener(rendererListener);
	}

	/**
	 * Off the event dispatch thread the work is posted as a RevalidateTask; on it, revalidation
	 * and repaint happen at once followed by the onRepaintNeeded hook.
	 */
	private void revalidateAndRepaint() {
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new RevalidateTask(this));
			return;
		}
		revalidate();
		repaint();
		onRepaintNeeded();
	}
	
	/**
	 * Created once per panel and reused; expansionListener and nodeChangeListener are separate
	 * instances even though both are ContextListener.
	 */
	private RendererListener rendererListener = new RendererListener(this, null);
	private TreeNodeListener nodeListener = new TreeNodeListener(this, null);
	private PropertyListener contextListener = new PropertyListener(this, null);
	private ContextListener expansionListener = new ContextListener(this, null);
	private ContextListener nodeChangeListener = new ContextListener(this, null);
	private NodeChangeListener treeListener = new NodeChangeListener(this, null);

	/**
	 * Static bridges let the listener and task helpers reach private members.
	 */
	static void refreshFromOuter(NodeCellPanel obj) {
		obj.revalidateAndRepaint();
	}
	
	static Node2 getNodeFromOuter(NodeCellPanel obj) {
		return obj.node;
	}
}
