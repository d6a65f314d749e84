/*
 * A tree that keeps its own selected path, set from mouse events through TreeMouseHandler or
 * through the static package hooks. The tree hides its root and lets each row size itself. When
 * the path changes, setSelectedPath stores it, has the DefaultTreeModel report the old and new
 * nodes as changed so they render again, and fires a property change. The tree registers for
 * tooltips only while it is displayable, and updateUI always installs TreeUi.
 */
package com.bravirel.ui;

import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class SelectableTree
    extends JTree
{
    /**
     * The property name fired with the old and new path whenever the selection changes.
     */
    private static final String selectedProperty;
    static {
        selectedProperty = ("").intern();
    }

    /**
     * The current selection; null means nothing is selected.
     */
    private TreePath            selectedPath;


    public SelectableTree(TreeModel model) {
        super(model);

        setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
        setRootVisible(false);
        // A non-positive row height makes JTree ask the renderer for the height of each row.
        setRowHeight(-1);

        // One handler serves both click and motion events.
        TreeMouseHandler    mouseHandler = new TreeMouseHandler(this, null);
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);

        return;
    }


    /**
     * @return Returns the selectedNode.
     */
    public TreeNode getSelectedNode() {

        Object  selected = selectedPath;
        // In mode 0, no path gives no node; otherwise the last path component is cast to TreeNode.
        if ( ConfigFlags.mode == 0 ) {
            if ( selected == null ) {
                return null;
            }
            selected = selectedPath.getLastPathComponent();
        }

        return (TreeNode) selected;
    }


    /**
     * @return Returns the selectedPath.
     */
    public TreePath getSelectedPath() {
        return selectedPath;
    }


    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JTree#addNotify()
     */
    public void addNotify() {
        super.addNotify();

        // ToolTipManager asks only registered components for tooltip text; removeNotify undoes
        // this.
        ToolTipManager.sharedInstance().registerComponent(this);

        return;
    }


    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JTree#removeNotify()
     */
    public void removeNotify() {
        super.removeNotify();

        ToolTipManager.sharedInstance().unregisterComponent(this);

        return;
    }


    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JComponent#updateUI()
     */
    public void updateUI() {

        // Any look-and-feel change still installs TreeUi, never the look and feel's own tree UI.
        setUI(new TreeUi());

        return;
    }


    private void refreshNode(TreePath path) {

        Object  entry = path.getLastPathComponent();
        if ( entry instanceof TreeNode ) {
            // This cast needs a DefaultTreeModel; any other model throws ClassCastException here.
            DefaultTreeModel    model = (DefaultTreeModel) getModel();
            model.nodeChanged((TreeNode) entry);
        }

        return;
    }


    private void selectAtPoint(MouseEvent e) {

        // A point outside every row gives a null path, which clears the selection.
        TreePath    path = getPathForLocation(e.getX(), e.getY());
        setSelectedPath(path);

        return;
    }


    private void setSelectedPath(TreePath newSelectedPath) {

        TreePath    oldSelectedPath = selectedPath;

        // No change means no event: null to null, or a path equal to the current one, returns
        // early.
        if ( ConfigFlags.mode == 0 ) {
            if ( newSelectedPath == null ) {
                if ( oldSelectedPath == null ) {
                    return;
                }
            } else if ( newSelectedPath.equals(oldSelectedPath) ) {
                return;
            }
        }

        if ( ConfigFlags.mode == 0 ) {
            selectedPath = newSelectedPath;

            // The old node renders again so it can drop its selected look.
            if ( oldSelectedPath != null ) {
                refreshNode(oldSelectedPath);
            }
        }
        if ( newSelectedPath != null ) {
            refreshNode(newSelectedPath);
        }

        // Listeners get the old and new TreePath.
        firePropertyChange(selectedProperty, oldSelectedPath, newSelectedPath);

        return;
    }


    static void handleMouseEvent(SelectableTree tree, MouseEvent e) {
        tree.selectAtPoint(e);
    }


    static void updateSelectedPath(SelectableTree tree, TreePath path) {
        tree.setSelectedPath(path);
    }


}
