package com.bravirel.spell.core;

import java.util.Iterator;

import com.bravirel.core.GroupItem;
import com.bravirel.core.NodeHolder;

/** The groups of a document's children, told to listeners as they come and go. */
public class ItemCollection extends ObservableCollection {
    private final NodeHolder holder;

    public ItemCollection(NodeHolder holder) {
        this.holder = holder;
    }

    public NodeHolder getHolder() {
        return holder;
    }

    public Iterator itemIterator() {
        return holder.groupIterator();
    }

    /** @return the group with the name, made (and told) when missing */
    public GroupItem add(String name) {
        GroupItem group = holder.findGroup(name);
        if (group == null) {
            group = holder.getGroup(name);
            fireAdded(group);
        }
        return group;
    }

    public GroupItem remove(String name) {
        GroupItem group = holder.removeGroup(name);
        if (group != null) {
            fireRemoved(group);
        }
        return group;
    }
}
