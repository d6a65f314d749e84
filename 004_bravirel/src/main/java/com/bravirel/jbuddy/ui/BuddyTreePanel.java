package com.bravirel.jbuddy.ui;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import com.bravirel.base.swing.tree.ui.NodeListener;
import com.bravirel.core.MenuCommand;
import com.bravirel.popup.IndexedTreeNode;
import com.bravirel.popup.NodeTreeModel;
import com.bravirel.popup.SelectionCollector;
import com.bravirel.popup.TreeComponent;
import com.bravirel.tree.ui.PopupContext;

/**
 * The document tree of the messenger: the tree that the controller's searches
 * and drop panels work on. Its popup menu is the {@link ContextMenu} of the
 * selected entries; activating an entry opens it in the owner that shows it.
 * The panel made last is the controller's.
 */
public class BuddyTreePanel extends TreeComponent {
    private ContextMenu contextMenu;

    public BuddyTreePanel(NodeTreeModel model) {
        super(model);
        AppController.getInstance().treePanel = this;
    }

    protected JPopupMenu buildPopupMenu(PopupContext context) {
        if (contextMenu == null) {
            contextMenu = new ContextMenu();
        }
        contextMenu.populate(new SelectionCollector(this));
        return contextMenu;
    }

    protected NodeListener createListener() {
        return null;
    }

    protected void updateMenuUI() {
        if (contextMenu != null) {
            contextMenu.updateUI();
        }
    }

    public boolean activatePath(TreePath path) {
        Object entry = ((IndexedTreeNode) path.getLastPathComponent()).getUserObject();
        if (!(entry instanceof MenuCommand)) {
            return false;
        }
        BoundsKey owner = BuddyListPanel.getInstance().ownerFor((MenuCommand) entry);
        if (owner == null) {
            return false;
        }
        Session.getInstance().open(owner, (MenuCommand) entry);
        return true;
    }
}
