/*
 * Preserves a tree's selection across structure changes. Before a change it applies the event's
 * path as pending and saves the component's selection paths. After the change it restores them and
 * clears the saved array.
 */
package com.bravirel.popup;

import com.bravirel.spell.ui.view.popup.event.TreeNodeAdapter;
import com.bravirel.spell.ui.view.popup.event.TreeNodeEvent;

import javax.swing.tree.TreePath;

class TreeSelectionAdapter extends TreeNodeAdapter
{
    TreePath[] savedPaths;
    private final BasicTreeUI2 tree;
    
    private TreeSelectionAdapter(final BasicTreeUI2 tree) {
        super();
        this.tree = tree;
    }
    
    @Override
    public void beforeStructureChange(final TreeNodeEvent event) {
        BasicTreeUI2.setPendingPath(this.tree, event.getTreePath());
        BasicTreeUI2.applyPendingPath(this.tree);
        // The selection is saved after the pending path is applied, so the snapshot is taken from
        // the state that call leaves.
        this.savedPaths = this.tree.component.getSelectionPaths();
    }
    
    @Override
    public void afterStructureChange(final TreeNodeEvent event) {
        // restores the selection saved before the change
        Label_0036: {
            if (NodeTreeModel.altFlow) {
                break Label_0036;
            }
            // Null means no snapshot was taken or it was already restored; in that case the method
            // returns without touching the selection.
            if (this.savedPaths == null) {
                return;
            }
            this.tree.component.setSelectionPaths(this.savedPaths);
        }
        // Clearing the array stops a later afterStructureChange that has no matching
        // beforeStructureChange from reapplying stale paths.
        this.savedPaths = null;
    }
    
    TreeSelectionAdapter(final BasicTreeUI2 basicTreeUI2, final TreeUiAccess access) {
        this(basicTreeUI2);
    }
}
