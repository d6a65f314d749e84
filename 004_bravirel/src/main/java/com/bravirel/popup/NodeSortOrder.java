/*
 * Orders popup tree nodes by a chain of sort criteria, where each criterion is consulted only when
 * every earlier one ties. The constructor builds the chain from the caller's array with duplicates
 * dropped, then appends whichever of the four default criteria are still missing, so the chain
 * always holds all four. compareNodes walks the chain and returns the first nonzero result,
 * falling back to the user objects' hash codes. Two instances are equal exactly when their chains
 * match.
 */
package com.bravirel.popup;

import com.bravirel.core.ContainerNode;
import com.bravirel.core.CountedNode;
import com.bravirel.core.MenuCommand;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class NodeSortOrder extends CollatingComparator {
    /**
     * Insertion-ordered, so missing defaults are appended as TYPE, NAME, POSITION, LEVEL; it is
     * read only when a chain is built.
     */
    protected static Set defaultSortOrder = new LinkedHashSet();
    static {
        defaultSortOrder.add(SortCriterion.TYPE);
        defaultSortOrder.add(SortCriterion.NAME);
        defaultSortOrder.add(SortCriterion.POSITION);
        defaultSortOrder.add(SortCriterion.LEVEL);
    }

    /**
     * Holds each criterion at most once; only setSortOrder, run from the constructor, writes it.
     */
    private List sortOrder = new LinkedList();

    public NodeSortOrder(SortCriterion[] initialSort) {
        setSortOrder(initialSort);
    }

    public List getSortOrder() {
        // Callers get a read-only view and cannot reorder the chain.
        return Collections.unmodifiableList(sortOrder);
    }

    public final int compareNodes(IndexedTreeNode node1, IndexedTreeNode node2) {
        MenuCommand unit1 = (MenuCommand) node1.getUserObject();
        MenuCommand unit2 = (MenuCommand) node2.getUserObject();
        // Nodes wrapping the same user object compare equal even when the nodes themselves differ.
        if (unit1 == unit2) return 0;
        for (Iterator iter = sortOrder.iterator(); iter.hasNext();) {
            SortCriterion criterion = (SortCriterion) iter.next();
            if (criterion == SortCriterion.NAME) {
                String name1, name2;
                // The model is taken from node1 only, so both nodes are assumed to belong to it.
                NodeTreeModel model = node1.getModel();
                if (model.isLocalized()) {
                    name1 = model.nameOf(unit1);
                    name2 = model.nameOf(unit2);
                    // Equal localized names do not decide the order; the code falls through to the
                    // titles.
                    int cmp = collator.compare(name1, name2);
                    if (cmp != 0) return cmp;
                }

                // Fall back to the non-localized titles.
                name1 = unit1.getTitle();
                name2 = unit2.getTitle();
                int cmp = collator.compare(name1, name2);

                if (cmp != 0) return cmp;
                // Still equal: compare the node names.
                name1 = unit1 instanceof ContainerNode
                      ? ((ContainerNode) unit1).getNodeName()
                      : "";
                // A non-container command gets a fixed placeholder, so two non-containers tie at
                // this step.
                name2 = unit2 instanceof ContainerNode
                      ? ((ContainerNode) unit2).getNodeName()
                      : "";
                cmp = collator.compare(name1, name2);
                if (cmp != 0) return cmp;
            } else if (criterion == SortCriterion.POSITION) {
                // Lower rank sorts first.
                int comparison = unit1.getKey().getRank().compareTo(unit2.getKey().getRank());
                if (comparison != 0) return comparison;
            } else if (criterion == SortCriterion.TYPE) {
                // Only node1's parent is read, and the sub-header test for both nodes uses it.
                IndexedTreeNode parentNode = node1.getParentNode();
                Object parentUnit = parentNode != null
                                  ? parentNode.getUserObject()
                                  : null;
                // Groups, and collapsed counted nodes outside a sub-header, come first.
                boolean leading1, leading2;
                leading1 = unit1.isGroup()
                       || (   (unit1 instanceof CountedNode)
                           && ((CountedNode) unit1).isCollapsed()
                           && !(parentUnit instanceof SubHeader));
                leading2 = unit2.isGroup()
                       || (   (unit2 instanceof CountedNode)
                           && ((CountedNode) unit2).isCollapsed()
                           && !(parentUnit instanceof SubHeader));
                // Example: a group against a plain command gives leading1 true, leading2 false, so
                // -1 and the group goes first. If both or neither lead, the next criterion
                // decides.
                if (leading1 != leading2) return leading1 ? -1 : 1;
            } else if (criterion == SortCriterion.LEVEL) {
                int comparison = unit1.getLevel().compareTo(unit2.getLevel());
                if (comparison != 0) return comparison;
            }
        }
        // Final tie-break once every criterion ties; distinct objects with equal hash codes still
        // compare as 0.
        int hash1 = unit1.hashCode();
        int hash2 = unit2.hashCode();
        if (hash1 < hash2) return -1;
        return hash1 > hash2 ? 1 : 0;
    }


    public boolean equals(Object o) {
        if (!(o instanceof NodeSortOrder)) return false;
        return sameOrderAs((NodeSortOrder) o);
    }

    public boolean sameOrderAs(NodeSortOrder o) {
        return sortOrder.equals(o.sortOrder);
    }


    /**
     * Example: [NAME, NAME, LEVEL] becomes NAME, LEVEL, TYPE, POSITION. Clearing first keeps
     * entries from a previous call out of the new chain.
     */
    private void setSortOrder(SortCriterion[] newOrder) {
        sortOrder.clear();
        for (int i = 0; i < newOrder.length; ++i) {
            SortCriterion type = newOrder[i];
            if (sortOrder.contains(type)) continue;
            sortOrder.add(type);
        }
        for (Iterator iter = defaultSortOrder.iterator(); iter.hasNext();) {
            SortCriterion type = (SortCriterion) iter.next();
            if (sortOrder.contains(type)) continue;
            sortOrder.add(type);
        }
    }

}
