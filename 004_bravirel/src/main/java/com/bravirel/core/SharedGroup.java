package com.bravirel.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** A group of several documents seen as one: it has a member in each. */
public class SharedGroup extends GroupItem {
    private final List members;

    public SharedGroup(NodeHolder owner, String name, Collection members) {
        super(owner, name);
        this.members = new ArrayList(members);
    }

    public Collection getGroupMembers() {
        return members;
    }

    /** @return the member group of the given document's children, or null */
    public GroupItem groupFor(NodeHolder holder) {
        for (Iterator i = members.iterator(); i.hasNext();) {
            GroupItem member = (GroupItem) i.next();
            if (member.getOwner() == holder) {
                return member;
            }
        }
        return null;
    }
}
