/*
 * Keeps a Swing tree model's children ordered by a swappable comparator. Changing the comparator
 * re-sorts the whole tree from the root. insertSorted finds a position by binary search, which
 * relies on siblings already being sorted. Sorting reorders nodes directly and then fires one
 * structure-changed event per parent.
 */
package com.bravirel.swing;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * 定制树结点排序方法
 ****/
public class SortedTreeModel extends DefaultTreeModel
{
	public static final Comparator	BY_NAME	= new NameComparator();
	public static final Comparator	BY_TYPE	= new TypeComparator();

	private Comparator				comparator;

	public SortedTreeModel(TreeNode root)
	{
		super(root);
		// The default comparator must be set before refresh, because sorting reads this field.
		this.comparator = BY_NAME;
		refresh();
	}

	public synchronized Comparator getComparator()
	{
		return comparator;
	}

	public synchronized void setComparator(Comparator comparator)
	{
		// Only a different comparator instance triggers a full re-sort.
		if (comparator != this.comparator)
		{
			this.comparator = comparator;
			refresh();
		}
	}

	public synchronized void insertSorted(MutableTreeNode node, MutableTreeNode parent)
	{
		int index = binarySearch(parent, node);
		// An equal sibling was found, so the new node goes right after it.
		if (index >= 0)
		{ // an equal node already exists
			index = index + 1;
		}
		else
		{
			// Decodes the insertion point; e.g. keys [a, c] with b give low = 1, returned as -2,
			// so index 1.
			index = -(index + 1);
		}
		// The subtree being added is ordered first, so it arrives already sorted.
		if (node.getChildCount() > 0)
		{
			sortChildrenRecursively(node);
		}
		insertNodeInto(node, parent, index);
	}

	protected int binarySearch(TreeNode parent, TreeNode newItem)
	{
		int low = 0;
		int high = parent.getChildCount() - 1;
		while (low <= high)
		{
			int mid = (low + high) >> 1;
			TreeNode midVal = parent.getChildAt(mid);
			int cmp = comparator.compare(midVal, newItem);
			if (cmp < 0)
			{
				low = mid + 1;
			}
			else if (cmp > 0)
			{
				high = mid - 1;
			}
			else
			{
				return mid; // key found
			}
		}
		// The result is negative even for insertion point 0 (-1), so it never collides with a
		// found index.
		return -(low + 1); // key not found
	}

	public void refresh()
	{
		MutableTreeNode root = (MutableTreeNode) getRoot();
		if (root != null)
		{
			sortChildrenRecursively(root);
		}
	}

	public void sortChildren(MutableTreeNode parent)
	{
		sortChildren(parent, false);
	}

	public void sortChildrenRecursively(MutableTreeNode parent)
	{
		sortChildren(parent, true);
	}

	protected void sortChildren(MutableTreeNode parent, boolean recursively)
	{
		int count = parent.getChildCount();
		if (count == 0)
		{
			return;
		}
		MutableTreeNode[] children = new MutableTreeNode[count];
		for (int i = 0; i < count; i++)
		{
			children[i] = (MutableTreeNode) parent.getChildAt(i);
		}

		Arrays.sort(children, comparator);

		for (int i = 0; i < count; i++)
		{
			MutableTreeNode child = children[i];
			// Inserting each sorted child at index i rebuilds the order front to back; this
			// bypasses model events.
			parent.insert(child, i);
			if (recursively)
			{
				sortChildren(child, true);
			}
		}
		// A single notification covers all the direct node moves under this parent.
		nodeStructureChanged(parent);
	}
}
