package com.bravirel.jbuddy.ui.panels;

import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import com.bravirel.core.CountedNode;
import com.bravirel.core.GroupItem;
import com.bravirel.core.service.Namespace;
import com.bravirel.jbuddy.ui.ActionController;
import com.bravirel.popup.IndexedTreeNode;

/**
 * The conversations of the chat history, as the store has loaded them: a node
 * for each book (account), under it one for each contact. A double click on a
 * contact opens the conversation's window.
 */
class BrowserTree extends JTree {

    BrowserTree() {
        super(new DefaultTreeModel(createRoot()));
        setRootVisible(false);
        setShowsRootHandles(true);
        addMouseListener(new TreeDoubleClickListener(this, null));
    }

    private static IndexedTreeNode createRoot() {
        IndexedTreeNode root = new IndexedTreeNode(null, null);
        ActionController controller = ActionController.getInstance();
        for (Iterator books = controller.getRepository().getBooks().iterator(); books.hasNext();) {
            Namespace book = (Namespace) books.next();
            IndexedTreeNode bookNode = new IndexedTreeNode(null, book);
            root.add(bookNode);
            GroupItem group = controller.getGroupDirectory().findGroup(book.getName());
            for (Iterator items = group == null ? null : group.iterator(); items != null && items.hasNext();) {
                bookNode.add(new IndexedTreeNode(null, ((CountedNode) items.next()).getName()));
            }
        }
        return root;
    }
}
