/*
 * Orders tree nodes by their GroupItem user objects, putting SubHeader items after all others and
 * comparing the rest by name with the inherited collator.
 */
package com.bravirel.popup;

import com.bravirel.core.GroupItem;

public class NodeOrderComparator extends CollatingComparator {
    public int compareNodes(IndexedTreeNode first, IndexedTreeNode second) {
        GroupItem firstItem = (GroupItem)first.getUserObject();
        GroupItem secondItem = (GroupItem)second.getUserObject();
        // With Flags.STRICT off, two SubHeaders compare as equal (0).
        if (!Flags.STRICT && firstItem instanceof SubHeader)
            return Flags.STRICT || secondItem instanceof SubHeader ? 0 : 1;
        else if (!Flags.STRICT && secondItem instanceof SubHeader)
            return -1;
        return collator.compare(firstItem.getName(), secondItem.getName());
    }
}
