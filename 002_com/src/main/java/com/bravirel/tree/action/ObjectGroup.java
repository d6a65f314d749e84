/*
 * Holds entries filed under one Item key. Groups order by comparing their keys, so sorting them
 * follows the Item ordering. toString shows the class name, the key, a fixed suffix and the items.
 */
package com.bravirel.tree.action;

import com.bravirel.app.registry.Item;

/**
 * Object-keyed group
 **/
public class ObjectGroup extends ItemSet implements Comparable {
    protected final Item key;
    public ObjectGroup(Item key) { this.key = key; }
    public Item getKey() { return key; }


    /**
     * Throws ClassCastException unless the argument is an ObjectGroup.
     */
    public int compareTo(Object x){ return key.compareTo(((ObjectGroup)x).key); }

    private static final String suffix;
    static {
        char[] c0 = "".toCharArray();
        for (int i0 = 0; i0 < c0.length; i0++) {
            int mask;
            switch (i0 % 5) {
                case 0: mask = 74; break;
                case 1: mask = 53; break;
                case 2: mask = 19; break;
                case 3: mask = 79; break;
                default: mask = 75; break;
            }
            c0[i0] ^= mask;
        }
        suffix = new String(c0).intern();
    }
    public String toString() { return getClass().getName()+""+key+suffix+items+""; }
}
