/*
 * TextBinding variant that takes a separate group item and node data, and accepts only counted
 * nodes that report themselves editable, in place of TextBinding's visibility test.
 */
package com.bravirel.popup;

import com.bravirel.core.CountedNode;
import com.bravirel.core.GroupItem;
import com.bravirel.core.NodeData;

class EditableBinding extends TextBinding
{
    private final ModelListener owner;
    
    EditableBinding(final ModelListener owner, final IndexedTreeNode indexedTreeNode, final GroupItem groupItem, final NodeData nodeData) {
        super(indexedTreeNode, groupItem, nodeData);
        this.owner = owner;
    }
    
    @Override
    protected boolean accepts(final CountedNode countedNode) {
        return countedNode.isEditable();
    }
}
