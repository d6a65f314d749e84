/*
 * Keeps a NodeRegistry in step with tree structure: each node-added event registers the event's
 * node and each node-removed event removes it, while the other TreeNodeAdapter callbacks are not
 * overridden.
 */
package com.bravirel.popup;

import com.bravirel.spell.ui.view.popup.event.TreeNodeAdapter;
import com.bravirel.spell.ui.view.popup.event.TreeNodeEvent;

class SelectionListenerAdapter extends TreeNodeAdapter
{
    private final NodeRegistry handler;
    
    private SelectionListenerAdapter(final NodeRegistry handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public void nodeAdded(final TreeNodeEvent event) {
        this.handler.add(event.getNode());
    }
    
    @Override
    public void nodeRemoved(final TreeNodeEvent event) {
        this.handler.remove(event.getNode());
    }
    
    SelectionListenerAdapter(final NodeRegistry nodeRegistry, final NodeRegistryAccess access) {
        this(nodeRegistry);
    }
}
