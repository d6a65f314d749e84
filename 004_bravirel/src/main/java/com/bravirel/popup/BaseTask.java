package com.bravirel.popup;

import com.bravirel.core.CountedNode;
import com.bravirel.core.GroupItem;
import com.bravirel.core.NodeHolder;
import com.bravirel.core.QualifiedKey;

/**
 * A change to the documents of a tree, run off the event thread: renaming or
 * removing groups, and moving items between groups and documents.
 */
public abstract class BaseTask extends Thread {
    protected final TreeComponent tree;

    protected BaseTask(TreeComponent tree) {
        this.tree = tree;
    }

    /** Gives the group a new name: its items move to a group of that name. */
    protected void process(GroupItem group, String name) {
        NodeHolder holder = group.getOwner();
        GroupItem renamed = holder.getGroup(name);
        for (java.util.Iterator i = group.iterator(); i.hasNext();) {
            renamed.add((CountedNode) i.next());
        }
        holder.removeGroup(group.getName());
    }

    /** Removes the groups from their documents. */
    protected void process(GroupItem[] groups) {
        for (int i = 0; i < groups.length; i++) {
            groups[i].getOwner().removeGroup(groups[i].getName());
        }
    }

    /**
     * Puts the item with the key into the group; the group's document gets the item
     * when it lacks it. @return the item, or null when it is in the group already
     */
    protected CountedNode addToGroup(QualifiedKey key, GroupItem group) {
        return group.add(group.getOwner().getNode(key));
    }

    protected void removeFromGroup(QualifiedKey key, GroupItem group) {
        group.remove(key);
    }

    protected GroupItem findGroup(String name, NodeHolder holder) {
        return holder.findGroup(name);
    }

    /** Takes the item out of the document that holds it. */
    protected void releaseItem(CountedNode item) {
        NodeHolder holder = item.getHolder();
        if (holder != null) {
            holder.removeNode(item.getNodeKey());
        }
    }
}
