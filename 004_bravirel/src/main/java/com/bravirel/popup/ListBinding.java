/*
 * Binds a tree node to a NodeHolder and picks the child binding by option: a CollectionListBinding
 * over the holder's collection when collection view is on, otherwise a NodeDataBinding over its
 * data.
 */
package com.bravirel.popup;

import com.bravirel.core.NodeHolder;

public class ListBinding extends NodeBinding
{
    protected final NodeHolder model;
    
    public ListBinding(final IndexedTreeNode indexedTreeNode, final NodeHolder model) {
        super(indexedTreeNode);
        this.model = model;
    }
    
    @Override
    protected void install() {
        super.install();
        if (this.options.isCollectionView()) {
            final CollectionListBinding collectionListBinding = new CollectionListBinding(this.treeNode, this.model.getCollection());
            this.bind(this.model, collectionListBinding);
            // The early return skips the NodeDataBinding, so in the usual flow the holder gets
            // exactly one of the two bindings.
            if (!NodeTreeModel.altFlow) {
                return;
            }
        }
        final NodeDataBinding nodeDataBinding = new NodeDataBinding(this, this.treeNode, this.model.getData());
        this.bind(this.model, nodeDataBinding);
    }
}
