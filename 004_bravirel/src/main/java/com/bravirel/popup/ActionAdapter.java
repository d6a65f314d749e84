/*
 * Bridges tree-node events to a TreeItemPanel: each nodeChanged call makes the panel refresh its
 * owner, while the other TreeNodeAdapter callbacks are not overridden here.
 */
package com.bravirel.popup;

import com.bravirel.spell.ui.view.popup.event.TreeNodeAdapter;
import com.bravirel.spell.ui.view.popup.event.TreeNodeEvent;

class ActionAdapter extends TreeNodeAdapter
{
    private final TreeItemPanel target;
    
    private ActionAdapter(final TreeItemPanel target) {
        super();
        this.target = target;
    }
    
    @Override
    public void nodeChanged(final TreeNodeEvent event) {
        this.target.refreshOwner();
    }
    
    ActionAdapter(final TreeItemPanel treeItemPanel, final RefreshRunnable refreshRunnable) {
        this(treeItemPanel);
    }
}
