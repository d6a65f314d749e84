/*
 * Holds entries filed under one string label, which getLabel returns. toString shows the class
 * name, the label, a fixed suffix and the items.
 */
package com.bravirel.tree.action;

/**
 * String-keyed group
 **/
public class StringGroup extends ItemSet { 
    protected final String name;
    public StringGroup(String name) { this.name = name; }
    public String getLabel() { return name; } 

    private static final String suffix;
    static {
        char[] c0 = "".toCharArray();
        for (int i0 = 0; i0 < c0.length; i0++) {
            int mask;
            switch (i0 % 5) {
                case 0: mask = 119; break;
                case 1: mask = 4; break;
                case 2: mask = 34; break;
                case 3: mask = 19; break;
                default: mask = 50; break;
            }
            c0[i0] ^= mask;
        }
        suffix = new String(c0).intern();
    }
    /**
     * The suffix, fixed once at class load, separates the label from the item list.
     */
    public String toString() { return getClass().getName()+""+name+suffix+items+""; } 
}
