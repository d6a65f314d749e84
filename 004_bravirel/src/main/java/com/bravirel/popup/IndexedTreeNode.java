package com.bravirel.popup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.bravirel.core.Document2;
import com.bravirel.core.GroupItem;
import com.bravirel.core.LeafData;
import com.bravirel.tree.ui.DataTreeNode;

public class IndexedTreeNode extends DataTreeNode {

	protected final NodeTreeModel model;
	
	private int index = -1;
	private Object state;

	private Map childrenByObject = new HashMap();
	
	public IndexedTreeNode(NodeTreeModel model, Object object) {
		super(model, object);
		this.model = model;
	}
	
	public int getPosition() {
		return index;
	}
	
	public NodeTreeModel getModel() {
		return model;
	}

	public IndexedTreeNode parentNode() {
		return getParentNode();
	}
	public IndexedTreeNode getParentNode () {
		return (IndexedTreeNode)getParent();
	}

	public void insertSorted(IndexedTreeNode child,	CollatingComparator comparator) {

		ThreadGuard.check();
		
		removeByObject(child.getUserObject());
	
		int i = -(searchIndex(child, comparator) + 1);
	
		model.insertNodeInto(child, this, i);
	}

	public IndexedTreeNode addSorted(Object childObj, CollatingComparator comparator) {
	
		ThreadGuard.check();
		
		IndexedTreeNode child = findChild(childObj);
	
		if (child != null) {
	
			reposition(child, comparator);
			
			return child;
		}
		
		child = new IndexedTreeNode(model, childObj);
		
        int i = -(searchIndex(child, comparator) + 1);
    
        model.insertNodeInto(child, this, i);
        
		return child;
	}
	
	public IndexedTreeNode findChild(Object object) {
		
		ThreadGuard.check();
		
		return (IndexedTreeNode)childrenByObject.get(object);
	}
	
	public IndexedTreeNode childAt(int index) {
		
		ThreadGuard.check();
		
		return (IndexedTreeNode)(children == null ? null : children.get(index));
	}

	public IndexedTreeNode removeByObject(Object object) {
		
		ThreadGuard.check();
		
		IndexedTreeNode child = findChild(object);
	
		if (child != null) {
			
			removeAt(child.index);
		}
		
		return child;
	}
	
	public IndexedTreeNode removeAt(int index) {
		
		ThreadGuard.check();
		
		IndexedTreeNode child = childAt(index);
		
		if (child != null) {
		
			remove(index);
			
			model.nodesWereRemoved(this, new int[] {index}, new Object[]{child});
		}
		
		return child;
	}

	/**
	 * Repositions the child holding the given object
	 * according to the order of the comparator.
	 */
	public void resortChild(Object object, CollatingComparator comparator) {
		
		IndexedTreeNode child = findChild(object);
		
		if (child != null) {

			reposition(child, comparator);
		}
	}

	/**
	 * Resorts the children if the given child is out of order
	 * with its neighbours, otherwise fires a change event for it.
	 */
	public void reposition(IndexedTreeNode child, CollatingComparator comparator) {
	
		ThreadGuard.check();
		
		boolean positionOk;
		
		if (child.index > 0) {

			positionOk = (comparator.compareNodes(childAt (child.index - 1), child) == -1);
		}
		else {
			
			positionOk = true;
		}
		
		if (positionOk && (child.index < getChildCount() - 1)) {

			positionOk = (comparator.compareNodes(childAt(child.index + 1), child) == 1);
		}
		
		/**
		 * We rely on the comparator that it correctly sorts
		 * the elements. The child is not removed from the list,
		 * so if its neighbours are still in order no resort is needed.
		 */
		
		if (!positionOk) {
			
			resort(comparator);
			
			return;
		}
		
		child.fireNodeChanged();
	}
	
	public int searchIndex(IndexedTreeNode node, CollatingComparator comparator) {
	
		ThreadGuard.check();
		
		return children == null ? -1 : Collections.binarySearch(children, node, comparator);
	}

	/**
	 * Inserts the child node at the given position (clamped to the children there are),
	 * in place of a child holding the same object.
	 */
	public void attach(IndexedTreeNode child, int position) {
		ThreadGuard.check();
		removeByObject(child.getUserObject());
		int count = getChildCount();
		model.insertNodeInto(child, this, position < 0 || position > count ? count : position);
	}
	/**
	 * Sets what the node shows beside its entry (such as the number of entries
	 * under it) and repaints it.
	 */
	public void setState(Object state) {
		this.state = state;
		if (getParent() != null) {
			fireNodeChanged();
		}
	}
	public Object getState() {
		return state;
	}
	/**
	 * Removes the child node holding the given object.
	 */
	public void detach(Object object) {
		removeByObject(object);
	}
	public TreePath getTreePath() {
		
		ThreadGuard.check();
		
		return new TreePath(getPath());
	}
	
	public void resort(CollatingComparator comparator) {
		
		ThreadGuard.check();
		
		if (children != null) {

			model.beforeResort(this);

			Collections.sort(children, comparator);
	
			int i = 0;
			
			for(Iterator iter = children.iterator(); iter.hasNext(); i++) {
	
				((IndexedTreeNode)iter.next()).index = i;
			}

			model.nodeStructureChanged(this);
			
			model.afterResort(this);
		}
	}
	
	public void fireNodeChanged() {
		
		model.nodesChanged(getParent(), new int[] {index});
	}
	
	protected boolean isSameObject(IndexedTreeNode other) {
		
		if (other == null) {
			
			return false;
		}
		
		// no user object: equal only if the other has none either
		
		if (userObject == null) {
			
			return other.userObject == null;
		}

		// same content?
		
		return userObject.equals(other.userObject);
	}
	
	public boolean equals(Object obj) {

		if (obj instanceof IndexedTreeNode) {
			
			return isSameObject((IndexedTreeNode)obj);
		}
		else {
			
			return false;
		}
	}
	
	public int hashCode() {

		if (userObject == null) {

			return 0;
		}
		else {

			return userObject.hashCode();
		}
	}
	
    public int getIndex(TreeNode node) {
    	
    	return ((IndexedTreeNode)node).index;
    }
    
	public void insert(final MutableTreeNode child, final int index) {
		
		ThreadGuard.check();

		super.insert(child, index);
		
		IndexedTreeNode sortKey = (IndexedTreeNode)child;

		sortKey.index = index;

		childrenByObject.put(sortKey.userObject, sortKey);
		
		int size = children.size();
		
		for(int i = index + 1; i < size; i++) {
			
			((IndexedTreeNode)children.get(i)).index++;
		}
	}
	
    public boolean isLeaf() {
        if (super.isLeaf() && !isRoot()) {
       	 	
       	 	boolean notLeaf =  userObject instanceof Document2 ||
       	 					   userObject instanceof GroupItem ||
       	 					   userObject instanceof LeafData;
       	 	
       	 	return !notLeaf;
        }
        else {

            return false;
        }
    }

	public void remove(int index) {
		
		ThreadGuard.check();

	    IndexedTreeNode node = childAt(index);
	    
	    if(node == null) return;
	    
	    node.setParent(null);
	    
	    children.remove(index);
	    
	    childrenByObject.remove(node.userObject);

	    int size = children.size();
	    
	    for(int i = index; i < size; i++) {
	    	
	    	((IndexedTreeNode)children.get(i)).index--;
	    }
	}
}
