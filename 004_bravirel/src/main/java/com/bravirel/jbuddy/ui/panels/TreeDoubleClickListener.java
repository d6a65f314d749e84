/*
 * Mouse handler for the browser tree that acts on a left double-click over a node whose user
 * object is a String. It builds a qualified key from the parent node's namespace and that string,
 * then shows the frame the action controller returns for it.
 */
package com.bravirel.jbuddy.ui.panels;

import com.bravirel.core.QualifiedKey;
import com.bravirel.core.service.Namespace;
import com.bravirel.popup.IndexedTreeNode;
import com.bravirel.jbuddy.config.Settings;
import com.bravirel.jbuddy.ui.ActionController;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class TreeDoubleClickListener extends MouseAdapter {

    private final BrowserTree tree;

    private TreeDoubleClickListener(BrowserTree tree) {
        this.tree = tree;
    }

    public void mousePressed(MouseEvent event) {
        boolean flag = Settings.controlFlag;
        int clickState = SwingUtilities.isLeftMouseButton(event) ? 1 : 0;
        if (!flag) {
            if (clickState == 0) {
                return;
            }

            clickState = event.getClickCount();
        }

        // Any click count other than 2 ends handling, so single and triple clicks do nothing.
        if (clickState != 2) {
            return;
        }

        // A null path means the press hit no node, and handling stops.
        TreePath path = this.tree.getPathForLocation(event.getX(), event.getY());
        Object selected = path;
        if (!flag) {
            if (selected == null) {
                return;
            }

            selected = path.getLastPathComponent();
        }

        IndexedTreeNode node = (IndexedTreeNode) selected;
        Object userObject = node.getUserObject();
        Object value = userObject;
        if (!flag) {
            // Nodes holding anything other than a String are ignored.
            if (!(value instanceof String)) {
                return;
            }

            value = userObject;
        }

        String itemName = (String) value;
        // The parent's user object must be a Namespace, or the cast throws.
        Namespace namespace = (Namespace) node.parentNode().getUserObject();
        QualifiedKey key = new QualifiedKey(namespace, itemName);
        ActionController.getInstance().frameFor(key).setVisible(true);
    }

    /**
     * The second argument is ignored; this only delegates to the private constructor.
     */
    TreeDoubleClickListener(BrowserTree tree, TreeAccess access) {
        this(tree);
    }
}
