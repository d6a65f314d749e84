package com.bravirel.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** A leaf of several documents seen as one: it has a member in each. */
public class SharedLeaf extends LeafData {
    private final List members;

    public SharedLeaf(QualifiedKey key, String folderName, Collection members) {
        super(key, folderName);
        this.members = new ArrayList(members);
    }

    public Collection getLeafMembers() {
        return members;
    }

    /** @return the member leaf in the given document's children, or null */
    public LeafData leafFor(NodeHolder holder) {
        for (Iterator i = members.iterator(); i.hasNext();) {
            LeafData member = (LeafData) i.next();
            if (member.getHolder() == holder) {
                return member;
            }
        }
        return null;
    }
}
