package com.bravirel.popup;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.tree.TreePath;

import com.bravirel.tree.ui.ExpandableTreeUI;

/**
 * The UI of a document tree: the expandable tree UI with the document tree's
 * own mouse, model and selection listeners. It keeps the expansion of the
 * nodes across resorts and finds the node under a drag.
 */
public class BasicTreeUI2 extends ExpandableTreeUI {
    protected TreeComponent tree;
    protected TreeComponent component;
    private TreePath pendingPath;
    private boolean pending;
    private final TreeSelectionAdapter structureListener = new TreeSelectionAdapter(this, null);
    private final Flags flags = new Flags() {
        public boolean accepts(TreePath path) {
            return tree.getNodeModel().containsPath(path);
        }
    };

    public BasicTreeUI2() {
        mouseListener = new TreeMouseHandler(this, null);
        treeModelListener = new ExpandedNodeListener(this, null);
        selectionListener = new SelectionChangeListener(this, null);
    }

    public void installUI(JComponent c) {
        tree = component = (TreeComponent) c;
        super.installUI(c);
        tree.getNodeModel().addTreeNodeListener(structureListener);
    }

    public void uninstallUI(JComponent c) {
        tree.getNodeModel().removeTreeNodeListener(structureListener);
        super.uninstallUI(c);
    }

    /** Highlights the node under the mouse. */
    public void updateHover(MouseEvent e) {
        selectAtEvent(e);
    }

    public void setHoverNode(IndexedTreeNode node) {
        setSelectedNode(node);
    }

    public void showPopup(MouseEvent e, TreePath path) {
        super.showPopup(e, path);
    }

    /** Opens the popup menu for the node under the mouse. */
    public void showPopupMenu(MouseEvent e) {
        handleMousePress(e);
    }

    public boolean isLocationInExpandControl(TreePath path, int x, int y) {
        return super.isLocationInExpandControl(path, x, y);
    }

    public void toggleExpandState(TreePath path) {
        super.toggleExpandState(path);
    }

    /** Finds the node under a drag at the given point of the tree. */
    public void updateDropLocation(Point point) {
        TreePath path = tree.getPathForLocation(point.x, point.y);
        tree.setDropNode(path == null ? null : (IndexedTreeNode) path.getLastPathComponent());
    }

    boolean isExpandedByDefault(IndexedTreeNode node) {
        return shouldShowControl(node);
    }

    boolean isRestorable(TreePath path) {
        return isPersistable(path);
    }

    String getPathKey(TreePath path) {
        return nodeKey(path);
    }

    /** The groups opened for a node that left the selection close again. */
    static void deselectNode(BasicTreeUI2 ui, IndexedTreeNode node) {
        expandAncestorsOf(ui, node);
    }

    static void setPendingPath(BasicTreeUI2 ui, TreePath path) {
        ui.pendingPath = path;
    }

    /** Records the expansion below the path a resort is about to change. */
    static void applyPendingPath(BasicTreeUI2 ui) {
        if (ui.pendingPath != null) {
            recordPath(ui, ui.pendingPath);
            ui.pendingPath = null;
        }
    }

    /** @return the filter of the paths whose recorded expansion is applied */
    static Flags getFlags(BasicTreeUI2 ui) {
        return ui.flags;
    }

    static Map getStates(BasicTreeUI2 ui) {
        return getExpandState(ui);
    }

    static Map getExpansionStates(BasicTreeUI2 ui) {
        return getExpandState(ui);
    }

    static Set getSelectedPaths(BasicTreeUI2 ui) {
        return getExpandedPaths(ui);
    }

    static Set getCachedPaths(BasicTreeUI2 ui) {
        return getExpandedPaths(ui);
    }

    static void invalidatePath(BasicTreeUI2 ui, TreePath path) {
        forgetPath(ui, path);
    }

    static void setPending(BasicTreeUI2 ui, boolean value) {
        ui.pending = value;
        setRefreshQueued(ui, value);
    }

    /** Applies the recorded expansion on the event thread, once. */
    static void refreshExpansion(BasicTreeUI2 ui) {
        if (ui.pending || getExpandState(ui).isEmpty()) {
            return;
        }
        setPending(ui, true);
        EventQueue.invokeLater(new TreeExpansionTask(ui));
    }
}
