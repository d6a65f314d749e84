/*
 * Exercises the sorted combo box model and the sorted tree model only through their public calls.
 * Items added in any order come back in sorted order, and the combo box selection follows its own
 * rules on add, remove and clear. The tree model reorders a parent's children in place when it is
 * built, when its comparator changes and when a node is inserted.
 */
package com.bravirel.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class SortedComboBoxModelTest {

    @Test
    public void keepsItemsSortedAndSelectsTheFirstAdded() {
        SortedComboBoxModel model = new SortedComboBoxModel();
        model.add("pear");
        model.add("apple");
        model.add("plum");
        assertEquals("apple", model.getElementAt(0));
        assertEquals("plum", model.getElementAt(2));
        // The selection stays on the first item added, "pear", even though the later adds move it
        // to index 1.
        assertEquals("pear", model.getSelectedItem());
    }

    @Test
    public void removingTheSelectionSelectsANeighbourAndClearDropsIt() {
        SortedComboBoxModel model = new SortedComboBoxModel();
        model.add("a");
        model.add("b");
        model.add("c");
        model.setSelectedItem("b");
        // Removing the selected "b" at index 1 moves the selection to its earlier neighbour "a";
        // removing "a" at index 0 then leaves "c" selected.
        model.removeAt(1);
        assertEquals("a", model.getSelectedItem());
        model.removeAt(0);
        assertEquals("c", model.getSelectedItem());
        model.clear();
        assertNull(model.getSelectedItem());
        assertEquals(0, model.getSize());
    }

    @Test
    public void treeModelSortsByNameOrFoldersFirst() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        root.add(new DefaultMutableTreeNode("zeta", false));
        root.add(new DefaultMutableTreeNode("beta", true));
        root.add(new DefaultMutableTreeNode("alpha", false));
        // Building the model sorts the root's own children by name, so the test reads "alpha"
        // straight from the root.
        SortedTreeModel model = new SortedTreeModel(root);
        assertEquals("alpha", root.getChildAt(0).toString());
        // The second DefaultMutableTreeNode argument is allowsChildren, and BY_TYPE puts such
        // nodes first, so "beta" moves ahead of "alpha".
        model.setComparator(SortedTreeModel.BY_TYPE);
        assertEquals("beta", root.getChildAt(0).toString());
        assertEquals("alpha", root.getChildAt(1).toString());
        // The leaf "gamma" is placed among the leaves by name: beta, alpha, gamma, zeta.
        model.insertSorted(new DefaultMutableTreeNode("gamma", false), root);
        assertEquals("gamma", root.getChildAt(2).toString());
    }
}
