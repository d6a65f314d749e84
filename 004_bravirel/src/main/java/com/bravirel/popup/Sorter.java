package com.bravirel.popup;

import java.text.Collator;
import java.util.Comparator;

public abstract class Sorter implements Comparator {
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
    
    public final int compare(Object first, Object second) {
        return compareNodes((SortKey)first, (SortKey)second);
    }
    
    public abstract int compareNodes(SortKey first, SortKey second);
}
