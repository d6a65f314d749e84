/*
 * Base for comparators of tree nodes: subclasses order nodes in compareNodes and may use a
 * collator, which is a shared default of tertiary strength unless setCollator replaces it.
 */
package com.bravirel.popup;

import java.text.Collator;
import java.util.Comparator;

public abstract class CollatingComparator implements Comparator {
    protected static final Collator DEFAULT_COLLATOR;
    
    static {
        DEFAULT_COLLATOR = Collator.getInstance();
        DEFAULT_COLLATOR.setStrength(Collator.TERTIARY);
    }
    
    protected Collator collator = DEFAULT_COLLATOR;
    
    public Collator getCollator() {
        return collator;
    }
    
    public void setCollator(Collator collator) {
        this.collator = collator;
    }
    
    /**
     * Throws ClassCastException for any argument that is not an IndexedTreeNode.
     */
    public final int compare(Object first, Object second) {
        return compareNodes((IndexedTreeNode)first, (IndexedTreeNode)second);
    }
    
    public abstract int compareNodes(IndexedTreeNode first, IndexedTreeNode second);
}
