/*
 * Selects a group's entries on a tree. The item stores the tree and the groups, and select, which
 * ItemPrimaryAction also calls, walks every node of the tree's node model from its root and
 * replaces the tree's selection with the paths of the matching nodes.
 */
package com.bravirel.symbols.ui.view.popup.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

import com.bravirel.core.CountedNode;
import com.bravirel.core.GroupItem;
import com.bravirel.popup.IndexedTreeNode;
import com.bravirel.popup.TreeComponent;

/**
 * The menu item that selects on the tree the entries of groups (such as the
 * result of a search).
 */
public class ItemsAction extends JMenuItem implements ActionListener {
    private final TreeComponent tree;
    private final GroupItem[] items;

    public ItemsAction(TreeComponent tree, GroupItem[] items) {
        super("Select");
        this.tree = tree;
        this.items = items;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        select(tree, items);
    }

    /** Selects the tree's nodes of the entries that the groups hold. */
    static void select(TreeComponent tree, GroupItem[] items) {
        List paths = new ArrayList();
        Enumeration nodes = tree.getNodeModel().getRootNode().depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            IndexedTreeNode node = (IndexedTreeNode) nodes.nextElement();
            Object entry = node.getUserObject();
            // A node matches when its entry is a CountedNode whose key any group holds; the break
            // keeps one path per node however many groups hold it.
            for (int i = 0; i < items.length; i++) {
                if (entry instanceof CountedNode && items[i].containsKey(((CountedNode) entry).getKey())) {
                    paths.add(new TreePath(node.getPath()));
                    break;
                }
            }
        }
        // Replaces the selection rather than adding to it; when nothing matches, an empty array is
        // passed.
        tree.setSelectionPaths((TreePath[]) paths.toArray(new TreePath[0]));
    }
}
