/*
 * Splits a tree selection by domain, one index per domain. The constructor walks the selection's
 * object groups, then its name groups, and puts each entry or wrapper under the group of the same
 * key or name in its domain's index. Callers then read the domains and fetch each one's index.
 */
package com.bravirel.tree.action;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.bravirel.app.registry.Domain;
import com.bravirel.tree.ui.ItemEntry;
import com.bravirel.tree.ui.NodeWrapper;

/** Splits the selection of a tree by the domain each entry lies in. */
public class DomainPartition {
    /**
     * Domain to TreeIndex. Insertion order makes getDomains list domains in the order first met,
     * object groups before name groups. An entry whose domain is null is kept under the null key.
     */
    private final Map indexes = new LinkedHashMap();

    public DomainPartition(TreeIndex selection) {
        for (Iterator g = selection.getObjectGroups().iterator(); g.hasNext();) {
            ObjectGroup group = (ObjectGroup) g.next();
            for (Iterator i = group.getItems().iterator(); i.hasNext();) {
                ItemEntry entry = (ItemEntry) i.next();
                index(entry.getDomain()).objectGroup(group.getKey()).add(entry);
            }
        }
        for (Iterator g = selection.getNameGroups().iterator(); g.hasNext();) {
            NameGroup group = (NameGroup) g.next();
            for (Iterator i = group.getItems().iterator(); i.hasNext();) {
                NodeWrapper wrapper = (NodeWrapper) i.next();
                index(wrapper.getDomain()).nameGroup(group.getName()).add(wrapper);
            }
        }
    }

    public Collection getDomains() {
        return indexes.keySet();
    }

    /**
     * Returns null for a domain that no selected entry lies in.
     */
    public TreeIndex getIndex(Domain domain) {
        return (TreeIndex) indexes.get(domain);
    }

    /**
     * Looks the domain up and creates and stores an empty index the first time it is met, so each
     * domain gets exactly one index.
     */
    private TreeIndex index(Domain domain) {
        TreeIndex index = (TreeIndex) indexes.get(domain);
        if (index == null) {
            index = new TreeIndex();
            indexes.put(domain, index);
        }
        return index;
    }
}
