/*
 * Node adapter whose test for accepting a counted entry is handed entirely to the text binding
 * given at construction.
 */
package com.bravirel.popup;

import com.bravirel.core.CountedNode;
import com.bravirel.core.NodeData;

class FilterNodeAdapter extends NodeAdapter {

	private final TextBinding filter;
	
	FilterNodeAdapter(TextBinding filter, IndexedTreeNode parent, NodeData nodeInList) {
		
		super (parent, nodeInList);
		
		this.filter = filter;
	}
	
	protected boolean accepts (CountedNode nodeEntry) {
		
		return filter.accepts (nodeEntry);
	}
}
