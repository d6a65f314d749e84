/*
 * Installs a Swing tree look that keeps one "selected" data node and opens and closes container
 * nodes automatically, using per-node timers and the tree's persisted expansion state. Selecting a
 * node starts a timer for it. Moving away from a node starts timers for its auto-expandable
 * ancestors that no longer hold the selection. Expansion changes on filter rows are written to the
 * tree's Preferences. Painting adds optional alternating stripes, custom per-depth indentation and
 * no default expand handles or legs. The expanded-path set, the recorded expand-state map, the
 * timer map and the refresh flag are shared with helper classes through the static accessors near
 * the end.
 */
package com.bravirel.tree.ui;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.bravirel.app.registry.ContainerMarker;
import com.bravirel.registry.model.HiddenMarker;
import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.SectionItem;
import com.bravirel.ui.IconSize;
import com.bravirel.app.ui.swing.tree.style.arrow.ArrowStyle;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;

public class ExpandableTreeUI extends BasicTreeUI implements ArrowStyle {

	private static final String prefsNodeKey;

	protected TreeComponent tree;

	/**
	 * Paths known to be expanded, in insertion order; seeded from the tree when a model is
	 * attached and trimmed by pruneExpandedPaths when the model drops paths.
	 */
	private Set expandedPaths;

	/**
	 * Pending expand timers keyed by node identity, so two distinct but equal nodes get separate
	 * entries; at most one timer per node, because startExpandTimer cancels any existing one
	 * first.
	 */
	private Map expandTimers;

	private DataTreeNode selectedNode;

	private int indentWidth;

	/**
	 * Snapshot of each path's expanded flag, keyed by path; recordExpandState writes a path only
	 * the first time it is seen, so earlier values win.
	 */
	private Map expandedState;

	/**
	 * True while a RefreshTask is queued on the event thread; scheduleRefresh queues nothing more
	 * until setRefreshQueued clears it.
	 */
	private boolean refreshQueued;

	private ModelListener modelListener;

	private NodeChangeHandler nodeChangeListener;

	protected MouseInputListener mouseListener;

	private PropertyHandler propertyListener;

	private ExpansionHandler expansionListener;

	protected TreeModelListener treeModelListener;

	protected TreeSelectionListener selectionListener;

	private Timer idleTimer;

	public Icon getExpandedIcon() {
		return expandedIcon;
	}

	public Icon getCollapsedIcon() {
		return collapsedIcon;
	}

	public DataTreeNode getSelectedNode() {
		return selectedNode;
	}

	public TreePath getSelectedPath() {
		DataTreeNode node = selectedNode;
		// Reads the field once into node for the null test, but converts selectedNode again, so a
		// change between the two reads would be seen.
		return node == null ? null : selectedNode.toTreePath();
	}

	public void selectAtEvent(MouseEvent event) {
		selectAt(event.getX(), event.getY());
	}

	public void selectAtPoint(Point location) {
		selectAt(location.x, location.y);
	}

	public void selectAt(int x, int y) {
		TreePath path = tree.getPathForLocation(x, y);
		DataTreeNode node = path == null ? null : (DataTreeNode) path.getLastPathComponent();
		setSelectedNode(node);
	}

	/**
	 * Returns early only when the new node is non-null and isSameAs the old one; a null-to-null
	 * call still fires the change. Both nodes are reported changed before the field moves so their
	 * rows are redrawn. Timers then move: the old node's own timer is cancelled and its ancestors
	 * may get timers, while every timer on the new node's ancestor chain is cancelled so none acts
	 * on the new selection.
	 */
	public void setSelectedNode(DataTreeNode node) {
		DataTreeNode old = selectedNode;

		if (node != null && node.isSameAs(old)) {
			return;
		}

		Config config = tree.getConfig();

		if (old != null) {
			config.nodeChanged(old);
		}

		if (node != null) {
			config.nodeChanged(node);
		}

		selectedNode = node;
		tree.firePropertyChange(lookupStrings[1], old, node);

		if (old != null) {
			cancelExpandTimer(old);
			expandAncestors(old);
		}

		if (node == null) {
			return;
		}

		cancelAncestorTimers(node);

		// Only a node with children that isExpandableNode accepts gets a timer, and that timer is
		// created with requestSelection set to true.
		if (node.getChildCount() != 0 && isExpandableNode(node)) {
			startExpandTimer(node, true);
		}
	}

	protected void toggleExpandState(TreePath path) {
		super.toggleExpandState(path);

		// Only rows whose user object is an ItemFilter are stored. The stored value is read after
		// super has toggled, so it is the new state.
		if (!isPersistable(path)) {
			return;
		}

		Preferences prefs = tree.getPreferences();
		if (prefs != null) {
			String key = nodeKey(path);
			prefs.node(prefsNodeKey).putBoolean(key, tree.isExpanded(path));
		}
	}

	protected boolean isPersistable(TreePath path) {
		Object userObject = ((DataTreeNode) path.getLastPathComponent()).getUserObject();
		return userObject instanceof ItemFilter;
	}

	protected String nodeKey(TreePath path) {
		// The key is the decimal hash of the path's string form, so it stays stable for paths that
		// print the same across runs.
		return String.valueOf(path.toString().hashCode());
	}

	protected void paintStripes(Graphics g) {
		int rowCount = tree.getRowCount();
		if (rowCount == 0) {
			return;
		}

		Color baseColor = UIManager.getColor(lookupStrings[0]);
		// Alpha 0x55 is 85 of 255, so stripes are roughly one third opaque over the background.
		Color stripeColor = new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 0x55);

		int height = -1;

		Insets insets = tree.getInsets();
		int x = insets.left;
		int rowBottom = 0;
		int width = tree.getWidth() - insets.left - insets.right;

		Rectangle visibleRect = tree.getVisibleRect();
		int visibleTop = visibleRect.y;
		int visibleBottom = visibleTop + visibleRect.height;

		g.setColor(stripeColor);

		boolean striped = false;
		boolean hierarchical = tree.getConfig().isHierarchical();

		// striped starts false, so the first counted row is left plain and the second is filled.
		// With rows of height 20 at y 0, 20 and 40, only the row at 20 is filled. A restart row
		// resets this so the row after it is plain again, and restart rows never set height.
		for (int i = 0; i < rowCount; i++) {
			Rectangle rowBounds = tree.getRowBounds(i);
			rowBounds.x = x;
			rowBounds.width = width;

			if (rowBounds.y > visibleBottom) {
				// Once a row starts below the visible area the method returns, so the fill loop
				// below runs only when every row lies within or above the view.
				return;
			}

			rowBottom = rowBounds.y + rowBounds.height;

			TreePath path = tree.getPathForRow(i);
			Object userObject = ((DataTreeNode) path.getLastPathComponent()).getUserObject();

			// Hidden markers, and filter rows outside the hierarchical view, restart the stripe pattern
			boolean restartsStripes = userObject instanceof HiddenMarker
					|| (!hierarchical && userObject instanceof ItemFilter);
			if (restartsStripes) {
				striped = false;
				continue;
			}

			if (striped && rowBottom >= visibleTop) {
				g.fillRect(x, rowBounds.y, width, rowBounds.height);
			}
			striped = !striped;

			// The tallest counted row sets the band height used below the last row; if every row
			// restarted the pattern, height stays -1 and nothing more is drawn.
			if (rowBounds.height > height) {
				height = rowBounds.height;
			}
		}

		if (height == -1) {
			return;
		}

		// Continue the stripes below the last row down to the bottom of the visible area
		for (int top = rowBottom; top <= visibleBottom; top += height) {
			if (striped && top + height >= visibleTop) {
				g.fillRect(x, top, width, height);
			}
			striped = !striped;
		}
	}

	protected void handleMousePress(MouseEvent e) {
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		// When the press misses every row, path is null and is passed unchanged to
		// setSelectionPath.
		if (!tree.isPathSelected(path)) {
			tree.setSelectionPath(path);
		}

		showPopup(e, path);
	}

	protected void showPopup(MouseEvent e, TreePath clickedPath) {
		if (clickedPath != null) {
			// A press on a row that is already selected only moves the lead, so a multi-selection
			// survives the right-click; otherwise the clicked row becomes the sole selection.
			if (tree.isPathSelected(clickedPath)) {
				tree.setLeadSelectionPath(clickedPath);
			} else {
				tree.setSelectionPath(clickedPath);
			}
		}

		PopupContext ctx = new PopupContext(tree);
		JPopupMenu menu = tree.createPopupMenu(ctx);

		if (menu == null) {
			return;
		}

		menu.show(tree, e.getX(), e.getY());
	}

	protected void updateRendererAndLayout() {
		RendererProvider provider = tree.getRendererProvider();
		if (provider == null) {
			return;
		}

		tree.setCellRenderer(provider.getRenderer());
		// A row height of -1 makes each row take its height from the renderer, so the cached sizes
		// are invalidated afterwards.
		tree.setRowHeight(-1);

		refreshLayout();
	}

	private void attachModel(Config treeModel) {
		treeModel.addListener(modelListener);
		treeModel.addListener(nodeChangeListener);
		treeModel.addTreeModelListener(treeModelListener);

		// Paths the tree already shows as expanded are remembered before expandSubtree changes
		// anything.
		Enumeration expanded = tree.getExpandedDescendants(treeModel.getRootNode().toTreePath());
		if (expanded != null) {
			while (expanded.hasMoreElements()) {
				TreePath path = (TreePath) expanded.nextElement();
				expandedPaths.add(path);
			}
		}

		expandSubtree(treeModel.getRootNode());
	}

	private void detachModel(Config treeModel) {
		treeModel.removeListener(modelListener);
		treeModel.removeListener(nodeChangeListener);
		treeModel.removeTreeModelListener(treeModelListener);
	}

	private void replaceModel(Config old, Config updated) {
		if (old != null) {
			detachModel(old);
		}

		if (updated != null) {
			attachModel(updated);
		}
	}

	/**
	 * Expands the root and every node that is not auto-expandable, recursing only through those.
	 * An auto-expandable container is left as it is and its subtree is not visited, so its opening
	 * is left to the timers.
	 */
	private void expandSubtree(DataTreeNode node) {
		if (node.isRoot() || !isExpandableNode(node)) {
			tree.expandPath(node.toTreePath());
			for (int i = 0, count = node.getChildCount(); i < count; i++) {
				expandSubtree(node.getChildNode(i));
			}
		}
	}

	/**
	 * Only ContainerMarker nodes can be auto-expandable, and only while the configuration enables
	 * auto-expand.
	 */
	private boolean isExpandableNode(DataTreeNode node) {
		Object userObject = node.getUserObject();
		if (userObject instanceof ContainerMarker) {
			return tree.getConfig().isAutoExpand();
		}

		return false;
	}

	private void pruneExpandedPaths() {
		Config model = (Config) getModel();

		Iterator iterator = expandedPaths.iterator();
		while (iterator.hasNext()) {
			TreePath current = (TreePath) iterator.next();
			if (!model.containsPath(current)) {
				iterator.remove();
			}
		}
	}

	private boolean isSelectionInside(DataTreeNode node) {
		TreePath[] selections = tree.getSelectionPaths();
		if (selections == null) {
			return false;
		}

		TreePath subtreePath = node.toTreePath();
		for (int i = 0; i < selections.length; i++) {
			TreePath selection = selections[i];
			// isDescendant also accepts the node's own path, so a selection on the node itself
			// counts as inside.
			if (subtreePath.isDescendant(selection)) {
				return true;
			}
		}

		return false;
	}

	private void startExpandTimer(DataTreeNode node, boolean requestSelection) {
		cancelExpandTimer(node);

		ExpandTimer timer = new ExpandTimer(this, node, requestSelection);
		expandTimers.put(node, timer);
		timer.start();
	}

	/**
	 * Walks from source up to the root. At the first auto-expandable node that holds a selection
	 * it stops, since every ancestor above also holds that selection. Other auto-expandable nodes
	 * get a timer without a selection request, unless the current selected node lies beneath them.
	 */
	private void expandAncestors(DataTreeNode source) {
		DataTreeNode current = source;
		while (current != null) {
			if (!isExpandableNode(current)) {
				current = current.getParentNode();
				continue;
			}

			if (isSelectionInside(current)) {
				return;
			}

			if (selectedNode == null) {
				startExpandTimer(current, false);
				current = current.getParentNode();
				continue;
			}

			if (!selectedNode.isNodeAncestor(current)) {
				startExpandTimer(current, false);
			}

			current = current.getParentNode();
		}
	}

	private void cancelExpandTimer(DataTreeNode node) {
		Timer existing = (Timer) expandTimers.remove(node);
		if (existing == null) {
			return;
		}

		existing.stop();
	}

	private void cancelAncestorTimers(DataTreeNode node) {
		DataTreeNode current = node;
		while (current != null) {
			cancelExpandTimer(current);
			current = current.getParentNode();
		}
	}

	private void collapseUnpersistedNodes() {
		Config model = tree.getConfig();
		DataTreeNode rootNode = model.getRootNode();
		collapseRecursive(rootNode);
	}

	/**
	 * Visits children before the node itself, and collapses only ContainerMarker nodes that are
	 * not leaves; every other node is left as it is.
	 */
	private void collapseRecursive(DataTreeNode node) {
		for (int i = 0, count = node.getChildCount(); i < count; i++) {
			collapseRecursive(node.getChildNode(i));
		}

		Object userObject = node.getUserObject();
		boolean skip = true;
		if (userObject instanceof ContainerMarker) {
			skip = node.isLeaf();
		}

		if (!skip) {
			tree.collapsePath(node.toTreePath());
		}
	}

	private void refreshLayout() {
		// Cached row sizes must be dropped before revalidate, or the layout would reuse heights
		// from the previous renderer or configuration.
		treeState.invalidateSizes();
		tree.revalidate();
		tree.repaint();
	}

	private void recordExpandState(TreePath path) {
		if (!expandedState.containsKey(path)) {
			// New entries take their value from membership in expandedPaths, not from what the
			// tree currently shows.
			boolean expanded = expandedPaths.contains(path);
			expandedState.put(path, expanded ? Boolean.TRUE : Boolean.FALSE);
		}

		DataTreeNode node = (DataTreeNode) path.getLastPathComponent();
		for (int i = 0, count = node.getChildCount(); i < count; i++) {
			DataTreeNode child = node.getChildNode(i);
			recordExpandState(child.toTreePath());
		}
	}

	private void scheduleRefresh() {
		// Nothing is queued when a refresh is already pending or when no expand state has been
		// recorded.
		if (refreshQueued || expandedState.isEmpty()) {
			return;
		}

		refreshQueued = true;
		EventQueue.invokeLater(new RefreshTask(this));
	}

	/**
	 * Removes the path and, recursively, every path built by appending the current children, so a
	 * whole subtree is forgotten.
	 */
	private void forgetExpandedPath(TreePath path) {
		expandedPaths.remove(path);

		DataTreeNode lastComponent = (DataTreeNode) path.getLastPathComponent();
		for (int i = 0, count = lastComponent.getChildCount(); i < count; i++) {
			DataTreeNode child = lastComponent.getChildNode(i);
			forgetExpandedPath(path.pathByAddingChild(child));
		}
	}

	/**
	 * The order of the checks matters: auto-expandable nodes never show a control, even the root;
	 * the root otherwise always does; other containers never do; node and filter rows follow their
	 * configuration switches; everything else does.
	 */
	protected boolean shouldShowControl(DataTreeNode node) {
		Object userObject;

		if (isExpandableNode(node)) {
			return false;
		}

		if (node.isRoot()) {
			return true;
		}

		userObject = node.getUserObject();
		if (userObject instanceof ContainerMarker) {
			return false;
		}

		if (userObject instanceof NodeMarker) {
			return tree.getConfig().isNodeControlVisible();
		}

		if (userObject instanceof ItemFilter) {
			return tree.getConfig().isFilterControlVisible();
		}

		return true;
	}

	public void installUI(JComponent c) {
		// tree is set first because the listener, model and renderer steps below all read it.
		tree = (TreeComponent) c;

		super.installUI(c);

		tree.addMouseListener(mouseListener);
		tree.addMouseMotionListener(mouseListener);
		tree.addPropertyChangeListener(propertyListener);
		tree.addTreeExpansionListener(expansionListener);
		tree.addTreeSelectionListener(selectionListener);

		attachModel(tree.getConfig());

		idleTimer.start();

		updateRendererAndLayout();
	}

	public void paint(Graphics g, JComponent c) {
		Config model = tree.getConfig();
		// Stripes are painted before super.paint so the rows are drawn over them.
		if (model.isStriped()) {
			paintStripes(g);
		}

		super.paint(g, c);
	}

	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);

		// Removes the same listeners installUI added, and detaches from whatever configuration the
		// tree holds at this point.
		tree.removeMouseListener(mouseListener);
		tree.removeMouseMotionListener(mouseListener);
		tree.removePropertyChangeListener(propertyListener);
		tree.removeTreeExpansionListener(expansionListener);
		tree.removeTreeSelectionListener(selectionListener);

		detachModel(tree.getConfig());

		idleTimer.stop();
	}

	protected AbstractLayoutCache createLayoutCache() {
		return new LayoutCache(this, null);
	}

	/**
	 * In hierarchical mode the indent is the count of ancestors plus an offset: hidden markers get
	 * 0, filters -1, others -2 with double offset, else -1. For a node with three ancestors under
	 * double offset: -2 + 3 = 1, times 20 = 20 pixels. Outside hierarchical mode only SectionItem
	 * rows are indented, and all others stay at 0.
	 */
	protected int getDepthIndent(TreePath path) {
		int indent = 0;

		DataTreeNode node = (DataTreeNode) path.getLastPathComponent();
		Object userObject = node.getUserObject();

		Config model = tree.getConfig();
		if (model.isHierarchical()) {
			int adjust;

			if (userObject instanceof HiddenMarker) {
				return 0;
			}

			if (userObject instanceof ItemFilter) {
				adjust = -1;
			} else if (model.isDoubleOffset()) {
				adjust = -2;
			} else {
				adjust = -1;
			}

			// One level per ancestor, shifted by the offset
			indent = adjust;
			while (true) {
				node = node.getParentNode();
				if (node == null) {
					break;
				}
				indent++;
			}

			return indent * indentWidth;
		}

		if (userObject instanceof SectionItem) {
			int adjust;

			if (model.isDoubleOffset()) {
				adjust = -2;
			} else {
				adjust = -1;
			}

			indent = adjust;
			while (true) {
				node = node.getParentNode();
				if (node == null) {
					break;
				}
				indent++;
			}
		}

		return indent * indentWidth;
	}

	protected boolean isLocationInExpandControl(TreePath row, int mouseX, int mouseY) {
		Rectangle bounds = tree.getPathBounds(row);

		if (bounds == null || mouseX < bounds.x) {
			return false;
		}

		// The hit zone is the first 20 pixels of the row, both ends included: with bounds.x at 40,
		// x from 40 through 60 counts.
		if (mouseX <= bounds.x + 20) {
			return true;
		}

		return false;
	}

	/**
	 * The empty bodies stop the default handle and connecting lines from being drawn.
	 */
	protected void paintExpandControl(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path,
			int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {
	}

	protected void paintHorizontalPartOfLeg(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path,
			int row, boolean isExpanded, boolean hasBeenExpanded, boolean isLeaf) {
	}

	protected void paintVerticalPartOfLeg(Graphics g, Rectangle clipBounds, Insets insets, TreePath path) {
	}

	static {
		prefsNodeKey = decodeString("");
		// The first entry is the UIManager key for the stripe colour, and the second is the
		// property name fired on selection changes.
		lookupStrings = new String[] { decodeString(""), decodeString("") };
		expandedIcon = new IconHolder(new IconSize(2, 9, 5));
		collapsedIcon = new IconHolder(new IconSize(4, 5, 9));
	}

	/**
	 * These static helpers give code outside the class access to private state and private steps,
	 * each delegating directly to the matching instance member.
	 */
	static void pruneExpanded(ExpandableTreeUI ui) {
		ui.pruneExpandedPaths();
	}

	static TreeModel getTreeModel(ExpandableTreeUI ui) {
		return ui.getModel();
	}

	protected static Map getExpandState(ExpandableTreeUI ui) {
		return ui.expandedState;
	}

	protected static Set getExpandedPaths(ExpandableTreeUI ui) {
		return ui.expandedPaths;
	}

	/**
	 * Returns the value it stored, so a caller can set the flag and test it in one expression.
	 */
	protected static boolean setRefreshQueued(ExpandableTreeUI ui, boolean value) {
		ui.refreshQueued = value;
		return value;
	}

	static Map getExpandTimers(ExpandableTreeUI ui) {
		return ui.expandTimers;
	}

	static void collapseStale(ExpandableTreeUI ui) {
		ui.collapseUnpersistedNodes();
	}

	static void doRefreshLayout(ExpandableTreeUI ui) {
		ui.refreshLayout();
	}

	static void swapModel(ExpandableTreeUI ui, Config old, Config updated) {
		ui.replaceModel(old, updated);
	}

	protected static void recordPath(ExpandableTreeUI ui, TreePath path) {
		ui.recordExpandState(path);
	}

	static void runScheduledRefresh(ExpandableTreeUI ui) {
		ui.scheduleRefresh();
	}

	protected static void forgetPath(ExpandableTreeUI ui, TreePath path) {
		ui.forgetExpandedPath(path);
	}

	protected static void expandAncestorsOf(ExpandableTreeUI ui, DataTreeNode node) {
		ui.expandAncestors(node);
	}

	private static final IconHolder expandedIcon;

	private static final IconHolder collapsedIcon;

	private static final String[] lookupStrings;

	// Reverses the XOR masking applied to the embedded string constants
	private static String decodeString(String masked) {
		char[] chars = masked.toCharArray();

		for (int i = 0, chars_length = chars.length; i < chars_length; i++) {
			// The mask repeats every five characters, and the result is interned so equal decoded
			// strings share one instance.
			chars[i] ^= (char) (switch (i % 5) {
			case 0 -> (0x38);
			case 1 -> (0x30);
			case 2 -> (0x4);
			case 3 -> (0x4b);
			default -> (0x3c);
			});
		}

		return new String(chars).intern();
	}

	public ExpandableTreeUI() {
		refreshQueued = false;
		modelListener = new ModelListener(this, null);
		nodeChangeListener = new NodeChangeHandler(this, null);
		mouseListener = new com.bravirel.tree.ui.MouseHandler(this, null);
		propertyListener = new PropertyHandler(this, null);
		expansionListener = new ExpansionHandler(this, null);
		treeModelListener = new ExpansionListener(this, null);
		selectionListener = new SelectionHandler(this, null);
		expandedPaths = new LinkedHashSet();
		expandTimers = new IdentityHashMap<DataTreeNode, Timer>();
		// Pixels added per depth level in getDepthIndent.
		indentWidth = 20;
		expandedState = new LinkedHashMap();
		// The delay argument is 1000 * 60 * 10, that is 600000.
		idleTimer = new IdleTimer(this, 1000 * 60 * 10, null);
	}
}
