package com.bravirel.popup;

import com.bravirel.core.GroupItem;
import com.bravirel.core.NodeHolder;

/**
 * A group shown as a header over the items of a document: it is sorted after
 * the other groups and shows the counts of all the document's items.
 */
public class SubHeader extends GroupItem {

    public SubHeader(NodeHolder owner, String name) {
        super(owner, name);
    }
}
