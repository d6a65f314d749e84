/*
 * Base binding for a node backed by an ObservableCollection: install registers one
 * CollectionChangeListener, created in the constructor, on the source, and uninstall removes that
 * same instance, so a later uninstall undoes the registration exactly.
 */
package com.bravirel.popup;

import com.bravirel.spell.core.ObservableCollection;

public abstract class CollectionBinding extends NodeBinding
{
    private CollectionChangeListener listener;
    protected final ObservableCollection source;
    
    public CollectionBinding(final IndexedTreeNode indexedTreeNode, final ObservableCollection source) {
        super(indexedTreeNode);
        this.listener=new CollectionChangeListener(this, null);
        this.source = source;
    }
    
    @Override
    protected void install() {
        this.source.addCollectionListener(this.listener);
    }
    
    @Override
    protected void uninstall() {
        this.source.removeCollectionListener(this.listener);
    }
    
    /**
     * Empty by default; nothing happens for an added or removed element unless a subclass
     * overrides these hooks.
     */
    protected void onItemAdded(final Object o) {
    }
    
    protected void onItemRemoved(final Object o) {
    }
}
