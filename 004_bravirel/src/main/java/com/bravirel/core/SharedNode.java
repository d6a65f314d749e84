package com.bravirel.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** An item of several documents seen as one: it has a member in each. */
public class SharedNode extends CountedNode {
    private final List members;

    public SharedNode(QualifiedKey key, Collection members) {
        super(key);
        this.members = new ArrayList(members);
    }

    public Collection getNodeMembers() {
        return members;
    }
}
