/*
 * Collects node wrappers filed under one shared name and regroups the entries beneath them by
 * item. collectGroups reads each wrapper's children and builds one ObjectGroup per distinct Item
 * key, in first-seen order. toString joins the class name, the name, a fixed suffix and the items.
 */
package com.bravirel.tree.action;

import com.bravirel.app.registry.Item;
import com.bravirel.tree.ui.ItemEntry;
import com.bravirel.tree.ui.NodeWrapper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A group of node wrappers sharing a name
 **/
public class NameGroup extends ItemSet { 
    protected final String name;
    public NameGroup(String name) { this.name = name; }
    public String getName() { return name; } 

    /**
     * The casts fail unless every item is a NodeWrapper and every child is an ItemEntry. Children
     * keyed A, B, A yield group A with two entries, then group B with one.
     */
    public Collection collectGroups() {
        Map groups = new LinkedHashMap(); // set up groups of entries on objects
        for (Object x : items) {
            NodeWrapper wrapper = (NodeWrapper)x;
            for (Object y : wrapper.wrapChildren()) {
                ItemEntry entry = (ItemEntry)y;
                Item key = entry.getObject().getItem();
                ObjectGroup group = (ObjectGroup)groups.get(key);
	        if (group == null) {
	            group = new ObjectGroup(key);
	            groups.put(key, group);
	        }
                group.add(entry);
	    }
	}
        return groups.values();
    }

    /**
     * Fixed once by the static block below.
     */
    private static final String suffix;
    static {
        char[] c0 = "".toCharArray();
        for (int i0 = 0; i0 < c0.length; i0++) {
            int mask;
            switch (i0 % 5) {
                case 0: mask = 63; break;
                case 1: mask = 54; break;
                case 2: mask = 92; break;
                case 3: mask = 32; break;
                default: mask = 114; break;
            }
            c0[i0] ^= mask;
        }
        suffix = new String(c0).intern();
    }
    public String toString() { return getClass().getName()+""+name+suffix+items+""; } 
}
