package com.bravirel.tree.action;

import com.bravirel.app.registry.ContainerMarker;
import com.bravirel.app.registry.Item;
import com.bravirel.app.registry.ItemFilter;
import com.bravirel.app.registry.NodeSource;
import com.bravirel.app.registry.WrapperNode;
import com.bravirel.tree.ui.BranchEntry;
import com.bravirel.tree.ui.DataTreeNode;
import com.bravirel.tree.ui.ItemEntry;
import com.bravirel.tree.ui.NodeWrapper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreePath;

/**
 * Container for indexes of nodes under the given tree paths.
 * All groups are contained in maps keyed by their items or names.
 **/
public class TreeIndex {
    protected Map objectGroups; // maps of groups keyed by either objects
    protected Map nameGroups;
    protected Map stringGroups; // or Strings (not ItemFilters)

    /** Dirty flag, reported by isDirty() */
    protected boolean dirty; 

    // set up maps

    public TreeIndex() {
        objectGroups = new LinkedHashMap();
        nameGroups = new LinkedHashMap();
        stringGroups = new LinkedHashMap();
    }

    public TreeIndex(TreePath[] paths) {
        objectGroups = new LinkedHashMap();
        nameGroups = new LinkedHashMap();
        stringGroups = new LinkedHashMap();

        for(int i = 0; i < paths.length; ++i)  
          addNode((DataTreeNode)(paths[i]).getLastPathComponent());
    }

    // std accessors

    public Collection getObjectGroups() { return objectGroups.values(); }
    public Collection getStringGroups() { return stringGroups.values(); }
    public Collection getNameGroups()   { return nameGroups.values(); }

    public boolean isEmpty() { 
        boolean empty = objectGroups.isEmpty();
        if (empty) {
            empty = stringGroups.isEmpty(); 
	    if (empty) {
                empty = nameGroups.isEmpty();
	    } 
	} 
        return empty;
    }

    public boolean isDirty() { return dirty; }

    /**  Return all entries
     * @return Set of all entries stored in object, string and name groups
     **/
    public Set collectItems() {
        Set items = new LinkedHashSet();
	addAllTo(items, getObjectGroups());
        addAllTo(items, getStringGroups());
        addAllTo(items, getNameGroups());
        return items;
    }


    static private void addAllTo(Set s, Collection groups) {
        for (Object x : groups) ((ItemSet)x).collectInto(s);
    }

    private static final String[] labels;
    static {
        String[] sources = { "", "", "" };
        String[] result = new String[sources.length];
        for (int n = 0; n < sources.length; n++) {
            char[] c0 = sources[n].toCharArray();
            for (int i0 = 0; i0 < c0.length; i0++) {
                int mask;
                switch (i0 % 5) {
                    case 0: mask = 48; break;
                    case 1: mask = 27; break;
                    case 2: mask = 57; break;
                    case 3: mask = 80; break;
                    default: mask = 72; break;
                }
                c0[i0] ^= mask;
            }
            result[n] = new String(c0).intern();
        }
        labels = result;
    }
    public String toString() {
        return getClass().getName() + 
            labels[1] + getObjectGroups() + 
            labels[2] + getStringGroups() + 
            labels[0] + getNameGroups() + "";
    }


    // Adders
    // 
    // All following methods may create groups and add entries, one per node. 
    // A key group is created when missing; otherwise the entry
    // is just appended to the group of its key.

    protected ObjectGroup objectGroup(Item key) {
        ObjectGroup group = (ObjectGroup)objectGroups.get(key);
        if (group == null) {
            group = new ObjectGroup(key);
            objectGroups.put(key, group);
        }
        return group;
    }


    protected StringGroup stringGroup(String name) {
        StringGroup group = (StringGroup)stringGroups.get(name);
        if (group == null) {
            group = new StringGroup(name);
            stringGroups.put(name, group);
        }
        return group;
    }

    protected NameGroup nameGroup(String name) {
        NameGroup group = (NameGroup)nameGroups.get(name);
        if (group == null) {
            group = new NameGroup(name);
            nameGroups.put(name, group);
        }
        return group;
    }


    // Basic tree node indexing utility

    protected void addNode(DataTreeNode node) {
        Object uo = node.getUserObject();
        if (uo instanceof ContainerMarker) 
            addObjectNode(node, (ContainerMarker)uo);
        else if (uo instanceof ItemFilter) 
            addBranchNode(node, (ItemFilter)uo);
        else if (uo instanceof WrapperNode) 
            addWrapperNode(node, (WrapperNode)uo);
    }

    /**
     * Add nodes labeled by their internal objects
     **/
    protected void addObjectNode(DataTreeNode node, ContainerMarker e) {
        if (e instanceof NodeSource) addNamedNode(node, (NodeSource)e);
        else {
            ItemEntry entry = new ItemEntry(e, node);
            objectGroup(e.getItem()).add(entry);
        }
    }

    /**
     * Add nodes labeled by their branch classification. 
     **/
    protected void addBranchNode(DataTreeNode node, ItemFilter filter) {
        BranchEntry entry = new BranchEntry(filter);
        stringGroup(filter.getName()).add(entry);
    }

    /**
     * Add wrapped nodes under the classification of their internal objects
     **/
    protected void addWrapperNode(DataTreeNode node, WrapperNode wn) {
        addObjectNode(node, wn.getWrapped());
    }

    /**
     * Add a named non-wrapper node. 
     * This adds it into a node wrapper, which then collects
     * children in ObjectGroups
     **/
    protected void addNamedNode(DataTreeNode node, NodeSource nm) {
        NodeWrapper wrapper = new NodeWrapper(nm, node);
        nameGroup(nm.getName()).add(wrapper);
    }



}
