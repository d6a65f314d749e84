/*
 * Binds a tree node to an ItemCollection. On install it binds the holder's node data through a
 * ModelListener and each group item through a TextBinding. On uninstall it detaches and unbinds
 * each item again. Items added or removed later go through the same bindItem and unbindItem paths
 * via the final hooks.
 */
package com.bravirel.popup;

import com.bravirel.core.GroupItem;
import com.bravirel.spell.core.ItemCollection;
import com.bravirel.core.NodeData;

import java.util.Iterator;

public class CollectionListBinding extends CollectionBinding
{
    protected final ItemCollection holder;
    
    public CollectionListBinding(final IndexedTreeNode indexedTreeNode, final ItemCollection holder) {
        super(indexedTreeNode, holder);
        this.holder = holder;
    }
    
    @Override
    protected void install() {
        // The flag is read once, so the whole loop sees one value; when it is set, the loop stops
        // after the first item.
        final boolean altFlow = NodeTreeModel.altFlow;
        super.install();
        final NodeData data = this.holder.getHolder().getData();
        this.bind(data, new ModelListener(this.treeNode, data));
        final Iterator iterator = this.holder.itemIterator();
        while (iterator.hasNext()) {
            this.bindItem((GroupItem)iterator.next());
            if (altFlow) {
                break;
            }
        }
    }
    
    @Override
    protected void uninstall() {
        final boolean altFlow = NodeTreeModel.altFlow;
        super.uninstall();
        final Iterator iterator = this.holder.itemIterator();
        while (iterator.hasNext()) {
            this.unbindItem((GroupItem)iterator.next());
            if (altFlow) {
                break;
            }
        }
    }
    
    protected void bindItem(final GroupItem groupItem) {
        this.bind(groupItem, new TextBinding(this.treeNode, groupItem));
    }
    
    /**
     * The item is detached from the tree node before its binding is dropped.
     */
    protected void unbindItem(final GroupItem groupItem) {
        this.treeNode.detach(groupItem);
        this.unbind(groupItem);
    }
    
    /**
     * Final, so subclasses change item handling through bindItem and unbindItem instead; the
     * object must be a GroupItem or the cast throws ClassCastException.
     */
    protected final void onItemAdded(final Object o) {
        this.bindItem((GroupItem)o);
    }
    
    protected final void onItemRemoved(final Object o) {
        this.unbindItem((GroupItem)o);
    }
}
