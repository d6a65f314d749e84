/*
 * A Swing tree whose text is drawn with or without antialiasing according to the look-and-feel
 * preference, and which tracks an active path chosen by mouse location. addNotify reads that
 * preference and registers a preference listener, and removeNotify removes it. setActivePath
 * refreshes the old and new nodes in the model and fires a property change. Static helpers let
 * other classes in the package set the antialias flag, the active path and the expansion state.
 */
package com.bravirel.jbuddy.ui.settings;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.jbuddy.settings.AppContext;
import com.bravirel.jbuddy.settings.LookAndFeelPreferences;
import com.bravirel.utils.ActivityFlags;

public class AntialiasedTree extends JTree {
    /**
     * Path last passed to setActivePath; it is null until then, and after a mouse location that is
     * not over any row.
     */
    protected TreePath activePath;
    private PreferenceListener preferenceListener = new PreferenceListener(this, null);
    private boolean antialias = true;
    /**
     * Property name used for active-path change events, computed once when the class loads.
     */
    private static final String selectionPathProperty;

    static {
        // XOR-decode the property name
        char[] chars = "".toCharArray();
        // Each character is XORed with a key that cycles over five values by index modulo 5, so
        // indexes 0, 5 and 10 share one key.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        selectionPathProperty = new String(chars).intern();
    }

    public AntialiasedTree (TreeModel model) {
        super(model);

        //GUI setup
        setRootVisible(false);
        setRowHeight(-1); // row heights come from the renderer

        //Mouse listeners
        MouseHandler mouseHandler = new MouseHandler(this, null);
        addMouseListener(mouseHandler);
        // Motion tracking is added only in mode 0; there, if ActivityFlags is disabled, the
        // constructor returns before the focus listener is attached.
        if (Settings.mode == 0) {
            addMouseMotionListener(mouseHandler);
            if (!ActivityFlags.isEnabled()) return;
        }
        addFocusListener(new FocusRepaintListener(this));
    }

    public TreePath getActivePath () {
        return activePath;
    }

    public void addNotify () {
        super.addNotify();
        LookAndFeelPreferences lafPrefs = AppContext.getInstance().getLookAndFeelPreferences();
        // Read here rather than in the constructor, so the current preference is picked up each
        // time the tree becomes displayable.
        antialias = lafPrefs.isUseSystemLookAndFeel();
        lafPrefs.getPrefs().addPreferenceChangeListener(preferenceListener);
    }

    public void removeNotify () {
        super.removeNotify();
        // Removes the listener added in addNotify, so the preferences object no longer holds a
        // reference to this tree after it is removed.
        AppContext.getInstance().getLookAndFeelPreferences().getPrefs().removePreferenceChangeListener(preferenceListener);
    }

    public void paintComponent (Graphics graphics) {
        Graphics2D g2 = (Graphics2D) graphics;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                (Settings.mode == 0 ? (antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF) : this)
        );
        super.paintComponent(g2);
    }

    /**
     * Returns false for every node here.
     */
    protected boolean isSelectable (Object node) {
        return false;
    }

    private void selectPathAt (MouseEvent mouseEvent) {
        // getPathForLocation returns null when the point is not over a row, which clears the
        // active path.
        setActivePath(getPathForLocation(mouseEvent.getX(), mouseEvent.getY()));
    }

    private void setActivePath (TreePath path) {
        int mode = Settings.mode;
        TreePath oldPath = activePath;
        // In mode 0 nodes are compared by last path component, so two paths ending at the same
        // node count as already active.
        TreeNode oldNode = (TreeNode) (mode != 0 || oldPath == null ? oldPath : oldPath.getLastPathComponent());
        TreeNode newNode = (TreeNode) (mode != 0 || path == null ? path : path.getLastPathComponent());
        if ((mode != 0 || newNode != null) && newNode.equals(oldNode)) {
            //already active, ignore
            return;
        }
        //repaint active nodes to update hilite
        DefaultTreeModel model = (DefaultTreeModel) getModel();
        // The old node is reported changed so that its highlight is repainted away.
        if (mode == 0 && oldNode != null) {
            model.nodeChanged(oldNode);
        }
        if ((mode == 0 ? newNode : oldNode) != null) {
            model.nodeChanged(newNode);
        }
        // Assigned before the event fires, so listeners that call getActivePath see the new path.
        activePath = path;
        firePropertyChange(selectionPathProperty, oldPath, path);
    }

    static boolean setAntialias (AntialiasedTree antialiasedTree, boolean antialias) {
        // The assignment expression returns the value just stored.
        return antialiasedTree.antialias = antialias;
    }

    static void selectPathAt (AntialiasedTree antialiasedTree, MouseEvent mouseevent) {
        antialiasedTree.selectPathAt(mouseevent);
    }

    static void setActivePath (AntialiasedTree antialiasedTree, TreePath treepath) {
        antialiasedTree.setActivePath(treepath);
    }

    static void setPathExpanded (AntialiasedTree antialiasedTree, TreePath treepath, boolean flag) {
        // Wraps JTree's protected setExpandedState so that other classes in the package can call
        // it.
        antialiasedTree.setExpandedState(treepath, flag);
    }

}
