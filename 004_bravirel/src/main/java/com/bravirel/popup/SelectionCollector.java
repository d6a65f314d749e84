/*
 * Sorts the selected paths of a tree into six groups by the type of each path's user object, then
 * answers queries about them. The constructors feed each path through addPath, which wraps the
 * user object and files it into one insertion-ordered set. The getters read those sets back,
 * either as wrappers or as unwrapped data, singly or as arrays. Callers OR the FLAG_ bits together
 * to choose which groups a query covers.
 */
package com.bravirel.popup;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.tree.TreePath;

import com.bravirel.core.ContainerNode;
import com.bravirel.core.CountedNode;
import com.bravirel.core.Document2;
import com.bravirel.core.GroupItem;
import com.bravirel.core.LeafData;

public class SelectionCollector {
	/**
	 * LinkedHashSets keep the order in which paths were added, so every array getter returns
	 * entries in selection order. Whether two wrappers of the same object collapse into one entry
	 * depends on the wrapper's equals.
	 */
	private Set headers, items, cells, subheaders, leaves;
	private Set nodes;
	/**
	 * Single-bit masks, one per group, meant to be combined with |; for example FLAG_NODE |
	 * FLAG_LEAF is 1 | 32 = 33.
	 */
	final public static int FLAG_NODE = 1;
	final public static int FLAG_HEADER = 1<<1;
	final public static int FLAG_ITEM = 1<<2;
	final public static int FLAG_CELL = 1<<3;
	final public static int FLAG_SUBHEADER = 1<<4;
	final public static int FLAG_LEAF = 1<<5;

	/**
	 * The sets are filled once here, so the collector is a snapshot of the tree's selection at
	 * construction and does not follow later changes.
	 */
	public SelectionCollector(TreeComponent tree) {
		this(tree.getSelectionPaths());
	}

	public SelectionCollector(TreePath path) {
		this.nodes = new LinkedHashSet();
		this.headers = new LinkedHashSet();
		this.items = new LinkedHashSet();
		this.cells = new LinkedHashSet();
		this.subheaders = new LinkedHashSet();
		this.leaves = new LinkedHashSet();
		// A null path yields an empty collector, for which isNoneSelected returns true.
		if (path != null) {
			addPath(path);
		}
	}

	public SelectionCollector(TreePath[] paths) {
		this.nodes = new LinkedHashSet();
		this.headers = new LinkedHashSet();
		this.items = new LinkedHashSet();
		this.cells = new LinkedHashSet();
		this.subheaders = new LinkedHashSet();
		this.leaves = new LinkedHashSet();
		// A null array gives an empty collector, but a null element inside a non-null array fails
		// in addPath.
		if (paths != null) {
			for (int i=0; i < paths.length; i++) {
				addPath(paths[i]);
			}
		}
	}

	/**
	 * Concatenates the flagged groups in a fixed order (nodes, headers, items, cells, leaves,
	 * subheaders), whatever the bit order. Each element of every flagged group must be a TreeKey,
	 * or toArray throws ArrayStoreException.
	 */
	public TreeKey[] getSelectedPaths(int flag) {
		List list = new LinkedList();
		if ((flag & FLAG_NODE) != 0) {
			list.addAll(nodes);
		}
		if ((flag & FLAG_HEADER) != 0) {
			list.addAll(headers);
		}
		if ((flag & FLAG_ITEM) != 0) {
			list.addAll(items);
		}
		if ((flag & FLAG_CELL) != 0) {
			list.addAll(cells);
		}
		if ((flag & FLAG_LEAF) != 0) {
			list.addAll(leaves);
		}
		if ((flag & FLAG_SUBHEADER) != 0) {
			list.addAll(subheaders);
		}	
		return (TreeKey[]) list.toArray(new TreeKey[0]);
	}

	/**
	 * Returns nodes, items and leaves together, in that order, leaving out headers, subheaders and
	 * cells. Every element must be a BaseBoundTreeNode for the array store to succeed.
	 */
	public BaseBoundTreeNode[] getSelectedNodes() {
		List list = new LinkedList();
		list.addAll(nodes);
		list.addAll(items);
		list.addAll(leaves);
		return (BaseBoundTreeNode[]) list.toArray(new BaseBoundTreeNode[0]);
	}

	// true if any of the flagged selection groups is non-empty
	public boolean isAnySelected(int flag) {
		if ((flag & FLAG_NODE) != 0) {
			if (!nodes.isEmpty()) return true;
		}
		if ((flag & FLAG_HEADER) != 0) {
			if (!headers.isEmpty()) return true;
		}
		if ((flag & FLAG_ITEM) != 0) {
			if (!items.isEmpty()) return true;
		}
		if ((flag & FLAG_CELL) != 0) {
			if (!cells.isEmpty()) return true;
		}
		if ((flag & FLAG_LEAF) != 0) {
			if (!leaves.isEmpty()) return true;
		}
		// The last group returns its emptiness directly, so the final false is reached only when
		// FLAG_SUBHEADER is unset.
		if ((flag & FLAG_SUBHEADER) != 0) {
			return !subheaders.isEmpty();
		}
		return false;
	}

	/**
	 * Stricter than isAnySelected: it is true only when something is selected and every selected
	 * entry lies in a flagged group. Any non-empty unflagged group returns false at once. Example:
	 * with one node and one leaf selected, hasSelection(FLAG_NODE) is false but
	 * hasSelection(FLAG_NODE | FLAG_LEAF) is true.
	 */
	public boolean hasSelection(int flag) {
		int n = 0;
		if ((flag & FLAG_NODE) != 0) {
			n += nodes.size();
		}
		else
		if (!nodes.isEmpty()) return false;
		if ((flag & FLAG_HEADER) != 0) {
			n += headers.size();
		}
		else
		if (!headers.isEmpty()) return false;
		if ((flag & FLAG_ITEM) != 0) {
			n += items.size();
		}
		else
		if (!items.isEmpty()) return false;
		if ((flag & FLAG_CELL) != 0) {
			n += cells.size();
		}
		else
		if (!cells.isEmpty()) return false;
		if ((flag & FLAG_LEAF) != 0) {
			n += leaves.size();
		}
		else
		if (!leaves.isEmpty()) return false;
		if ((flag & FLAG_SUBHEADER) != 0) {
			n += subheaders.size();
		}
		else
		if (!subheaders.isEmpty()) return false;
		return n > 0;
	}

	/**
	 * Null unless exactly one node is selected; only the nodes set is read, so leaves and other
	 * groups are ignored here.
	 */
	public CountedNode getSingleData() {
		DataSelection selection = getSingleNode();
		return selection == null? null: selection.getData();
	}
	
	public DataSelection getSingleNode() {
		if (nodes.size() == 1) {
			return (DataSelection) nodes.iterator().next();
		}
		return null;
	}

	/**
	 * Unwraps each DataSelection in nodes to its CountedNode, keeping insertion order.
	 */
	public CountedNode[] getDataArray() {
		DataSelection[] selections = getNodeArray();
		CountedNode[] data = new CountedNode[selections.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = selections[i].getData();
		}
		return data;
	}
	
	public DataSelection[] getNodeArray() {
		return (DataSelection[]) nodes.toArray(new DataSelection[0]);
	}

	/**
	 * True only when nodes are selected and nothing else is, because hasSelection rejects entries
	 * in unflagged groups; the other is...Selected methods follow the same rule for their own
	 * group.
	 */
	public boolean isNodeSelected() {
		return hasSelection((FLAG_NODE)); 
	}

	public LeafData getSingleLeafData() {
		ConfigTreeNode leaf = getSingleLeaf();
		return leaf == null? null: leaf.getTree();
	}

	public ConfigTreeNode getSingleLeaf() {
		if (leaves.size() == 1) {
			return (ConfigTreeNode) leaves.iterator().next();
		}
		return null;
	}

	public LeafData[] getLeafDataArray() {
		ConfigTreeNode[] leafArray = getLeafArray();
		LeafData[] arr = new LeafData[leafArray.length];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = leafArray[i].getTree();
		}
		return arr;
	}
	
	public ConfigTreeNode[] getLeafArray() {
		return (ConfigTreeNode[]) leaves.toArray(new ConfigTreeNode[0]);
	}

	public boolean isLeafSelected() {
		return hasSelection((FLAG_LEAF)); 
	}

	/**
	 * Returns data only when exactly one of the two sources resolves: a lone node with no lone
	 * leaf, or the reverse. Both or neither give null. Other groups are not checked, so a lone
	 * node plus selected headers still returns the node.
	 */
	public CountedNode getSingleAnyData() {
		CountedNode data = getSingleData();
		LeafData leafData = getSingleLeafData();
	
		if (data != null && leafData == null) {
			return data;
		}
	
		if (leafData != null && data == null) {
			return leafData;
		}
	
		return null;
	}

	public DataSelection getSingleAnyNode() {
		DataSelection node = getSingleNode();
		ConfigTreeNode leaf = getSingleLeaf();
	
		if (node != null && leaf == null) {
			return node;
		}
	
		if (leaf != null && node == null) {
			return leaf;
		}
	
		return null;
	}
	
	/**
	 * Sized for nodes plus leaves, with node data first and each leaf's LeafData after it.
	 * Example: two nodes and one leaf give length 3, with the leaf data at index 2.
	 */
	public CountedNode[] getAllData() {
		CountedNode[] arr = new CountedNode[nodes.size() + leaves.size()];
		Iterator iter = nodes.iterator();
		int i = 0;
		for (;iter.hasNext();) {
			arr[i++] = ((DataSelection) iter.next()).getData();
		}
		iter = leaves.iterator();
		for (;iter.hasNext();) {
			arr[i++] = ((ConfigTreeNode) iter.next()).getTree();
		}
		return arr;
	}

	/**
	 * Same layout as getAllData but returns the wrappers; leaf wrappers fit because ConfigTreeNode
	 * is assignable to DataSelection, as getSingleAnyNode also relies on.
	 */
	public DataSelection[] getAllNodes() {
		DataSelection[] arr = new DataSelection[nodes.size() + leaves.size()];
		Iterator iter = nodes.iterator();
		int i = 0;
		for (;iter.hasNext();) {
			arr[i++] = ((DataSelection) iter.next());
		}
		iter = leaves.iterator();
		for (;iter.hasNext();) {
			arr[i++] = ((DataSelection) iter.next());
		}
		return arr;
	}
	
	/**
	 * True when the selection consists only of nodes and/or leaves, with at least one entry.
	 */
	public boolean isNodeOrLeafSelected() {
		return hasSelection((FLAG_NODE | FLAG_LEAF));
	}
	
	/**
	 * Requires a nodes-only selection in which every DataSelection has a non-null getNode().
	 * Leaves need no check because isNodeSelected already fails if any leaf is selected.
	 */
	public boolean isFullySelectable() {
		if (!isNodeSelected()) return false;
		Iterator iter = nodes.iterator();
		for (;iter.hasNext();) {
			DataSelection s = (DataSelection) iter.next();
			if (s.getNode() == null) return false;
		}
		return true;
	}
	
	/**
	 * Null unless exactly one cell is selected; the Document2 comes from that cell's TreeKey via
	 * getNodeState.
	 */
	public Document2 getSingleCellData() {
		TreeKey cell = getSingleCell();
		return cell == null? null: cell.getNodeState();
	}
	
	public TreeKey getSingleCell() {
		if (cells.size() == 1) {
			return (TreeKey) cells.iterator().next();
		}
		return null;
	}
	
	public Document2[] getCellDataArray() {
		TreeKey[] arr = getCellArray();
		Document2[] state = new Document2[arr.length];
		for (int i = 0; i < state.length; i++) {
			state[i] = arr[i].getNodeState();
		}
		return state;
	}
	
	public TreeKey[] getCellArray() {
		return (TreeKey[]) cells.toArray(new TreeKey[0]);
	}

	public boolean isCellSelected() {
		return hasSelection((FLAG_CELL)); 
	}
	
	/**
	 * Items here mean header data: getSingleItem and getItems read the headers set, not the items
	 * set filled from ContainerNode.
	 */
	public GroupItem getSingleItem() {
		return getSingleHeaderData();
	}
	
	public GroupItem[] getItems() {
		return getHeaderDataArray();
	}
	
	/**
	 * Null unless exactly one header is selected; subheaders are kept in their own set and don't
	 * affect this count.
	 */
	public GroupItem getSingleHeaderData() {
		BoundTreeNode header = getSingleHeader();
		return header == null? null: header.getNode2();
	}
	
	public BoundTreeNode getSingleHeader() {
		if (headers.size() == 1) {
			return (BoundTreeNode) headers.iterator().next();
		}
		return null;
	}
	
	public GroupItem[] getHeaderDataArray() {
		BoundTreeNode[] arr = getHeaderArray();
		GroupItem[] state = new GroupItem[arr.length];
		for (int i = 0; i < state.length; i++) {
			state[i] = arr[i].getNode2();
		}
		return state;
	}
	
	public BoundTreeNode[] getHeaderArray() {
		return (BoundTreeNode[]) headers.toArray(new BoundTreeNode[0]);
	}

	public boolean isHeaderSelected() {
		return hasSelection((FLAG_HEADER)); 
	}
	/**
	 * Subheader counterparts of the header methods, reading the subheaders set.
	 */
	public GroupItem getSingleSubheaderData() {
		BoundTreeNode subheader = getSingleSubheader();
		return subheader == null ? null : subheader.getNode2();
	}
	
	public BoundTreeNode getSingleSubheader() {
		if (subheaders.size() == 1) {
			return (BoundTreeNode) subheaders.iterator().next();
		}
		return null;
	}
	
	public GroupItem[] getSubheaderDataArray() {
		BoundTreeNode[] array = getSubheaderArray();
		GroupItem[] data = new GroupItem[array.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = array[i].getNode2();
		}
		return data;
	}
	
	public BoundTreeNode[] getSubheaderArray() {
		return (BoundTreeNode[]) subheaders.toArray(new BoundTreeNode[0]);
	}
	
	public boolean isSubheaderSelected() {
		return hasSelection((FLAG_SUBHEADER));
	}
	
	/**
	 * True only when all six groups are empty.
	 */
	public boolean isNoneSelected() {
		return !isAnySelected(FLAG_NODE | FLAG_HEADER | FLAG_ITEM | FLAG_CELL | FLAG_SUBHEADER | FLAG_LEAF);
	}
	
	/**
	 * Classifies by user-object type in a fixed precedence: CountedNode first (LeafData to leaves,
	 * otherwise nodes), then GroupItem (SubHeader to subheaders, otherwise headers), then
	 * ContainerNode to items, then Document2 to cells. A LeafData is always filed as a leaf, never
	 * as a node. Objects of none of these types are dropped silently.
	 */
	protected void addPath(TreePath path) {
		// The path's last component must be an IndexedTreeNode, or the cast throws
		// ClassCastException.
		IndexedTreeNode ibt = (IndexedTreeNode) path.getLastPathComponent();
		Object data = ibt.getUserObject();
		if (data instanceof CountedNode) {
			if (data instanceof LeafData) {
				leaves.add(new ConfigTreeNode((LeafData)data, ibt));
				return;
			}
			nodes.add(new DataSelection((CountedNode)data, ibt));
			return;
		}
		if (data instanceof GroupItem) {
			// Header wrappers keep only the GroupItem and not the tree node, unlike the node, leaf
			// and item wrappers.
			BoundTreeNode bn = new BoundTreeNode((GroupItem)data);
			if (data instanceof SubHeader) {
				subheaders.add(bn);
			}
			else {
				headers.add(bn);
			}
			return;
		}
		if (data instanceof ContainerNode) {
			items.add(new ItemSelection((ContainerNode)data, ibt));
			return;
		}
		if (data instanceof Document2) {
			// Only the Document2's children go into the TreeKey; neither the Document2 nor the
			// tree node is kept.
			cells.add(new TreeKey(((Document2)data).getChildren()));
		}
	}
}
