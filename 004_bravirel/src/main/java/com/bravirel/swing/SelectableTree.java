package com.bravirel.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * SelectableTree represents a tree whose selection is tracked from the mouse and
 * reported as a property change.
 *
 */
public class SelectableTree extends JTree {

    /**
     * The path of the selected node in this.
     */
    private TreePath selectedPath;

    /**
     * The property fired when the selected path changes.
     */
    private static final String propertyName;

    static {
        propertyName = "".intern();
    }

    public SelectableTree(TreeModel model) {
        super(model);

        this.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
        this.setRootVisible(false);
        this.setRowHeight(-1);

        //Track the selection with the mouse
        TreeMouseHandler mouseHandler = new TreeMouseHandler();
        this.addMouseListener(mouseHandler);
        this.addMouseMotionListener(mouseHandler);
    }

    /**
     * Returns the currently selected node. Updated whenever selection is updated.
     * @return The actual selected node
     */
    public TreeNode getSelectedNode() {
        return this.selectedPath == null ? null : (TreeNode) this.selectedPath.getLastPathComponent();
    }

    /**
     * Returns the path to the currently selected node. Updated whenever selection is updated.
     * @return The actual selected node's path.
     */
    public TreePath getSelectedPath() {
        return this.selectedPath;
    }

    /**
     * Method overridden for tool tips.
     */
    @Override
    public void addNotify() {
        super.addNotify();

        ToolTipManager.sharedInstance().registerComponent(this);
    }

    /**
     * Method overridden for tool tips.
     */
    @Override
    public void removeNotify() {
        super.removeNotify();

        ToolTipManager.sharedInstance().unregisterComponent(this);
    }

    /**
     * Installs the tree UI.
     */
    @Override
    public void updateUI() {
        this.setUI(new SelectableTreeUI());
    }

    /**
     * Specifies the given node has changed.
     */
    private void refreshNode(TreePath nodePath) {

        Object node = nodePath.getLastPathComponent();

        if (node instanceof TreeNode) {
            // Refresh its cell.
            ((DefaultTreeModel) this.getModel()).nodeChanged((TreeNode) node);
        }
    }

    /**
     * Selects the path under the mouse location of the given event.
     */
    private void updateSelection(MouseEvent event) {
        updateSelection(getPathForLocation(event.getX(), event.getY()));
    }

    /**
     * This class handles the tree mouse events.
     *
     */
    private class TreeMouseHandler extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent event) {
            updateSelection(event);
        }
    }

    /**
     * Updates the selection state.
     */
    private void updateSelection(TreePath path) {

        if (path == null && this.selectedPath == null) {
            return;
        } else if (path != null && path.equals(this.selectedPath)) {
            return;
        }

        final TreePath oldPath = this.selectedPath;
        this.selectedPath = path;

        if (oldPath != null) {
            this.refreshNode(oldPath);
        }

        if (path != null) {
            this.refreshNode(path);
        }

        firePropertyChange(SelectableTree.propertyName, oldPath, path);
    }
}
