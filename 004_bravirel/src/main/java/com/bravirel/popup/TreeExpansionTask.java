package com.bravirel.popup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.tree.TreePath;

/**
 * Applies the recorded expansion states to the tree: each accepted path
 * whose recorded state differs from its current one is expanded or
 * collapsed, then the recorded states are cleared.
 */

class TreeExpansionTask implements Runnable
{
    private final BasicTreeUI2 owner;
    
    public void run()
    {
        Flags filter = BasicTreeUI2.getFlags(owner);
        LinkedList stateSet = new LinkedList();
        Iterator entries = BasicTreeUI2.getStates(owner).entrySet().iterator();
        // walk the recorded states in reverse order
        while (entries.hasNext())
            stateSet.addFirst(entries.next());
        entries = stateSet.iterator();
        while (entries.hasNext())
        {
            Map.Entry entry = (Map.Entry)entries.next();
            TreePath path = (TreePath)entry.getKey();
            if (filter.accepts(path))
            {
                boolean expand = entry.getValue() == Boolean.TRUE;
                if (expand != BasicTreeUI2.getSelectedPaths(owner).contains(path))
                {
                    if (expand)
                        owner.tree.expandPath(path);
                    else
                        owner.tree.collapsePath(path);
                }
            }
        }
        
        BasicTreeUI2.getStates(owner).clear();
        BasicTreeUI2.setPending(owner, false);
    }
    
    TreeExpansionTask(BasicTreeUI2 owner)
    {
        this.owner = owner;
    }
    
}
