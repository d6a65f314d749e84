/*
 * Refreshes a TreeItemPanel when a property change carries one of five property names held in a
 * static table; any other name is ignored. The names are turned from stored strings into interned
 * strings once, when the class loads, so a match can be tested by reference.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TreeEventListener implements PropertyChangeListener
{
    private final TreeItemPanel owner;
    private static final String[] propertyNames;
    
    static {
        final String[] array = new String[5];
        array[0] = decode("");
        array[1] = decode("");
        array[2] = decode("");
        array[3] = decode("");
        array[4] = decode("");
        propertyNames = array;
    }
    
    // reverses the xor encoding of the stored property names
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key cycles with period five, so characters 0, 5, 10 and so on share the same
            // key.
            switch (index % 5) {
                case 0: {
                    key = 54;
                    break;
                }
                case 1: {
                    key = 5;
                    break;
                }
                case 2: {
                    key = 12;
                    break;
                }
                case 3: {
                    key = 3;
                    break;
                }
                default: {
                    key = 36;
                    break;
                }
            }
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        // Interning makes equal texts the same object; an event name with the same text that was
        // not interned would fail every == test below and be ignored.
        return new String(chars).intern();
    }
    
    private TreeEventListener(final TreeItemPanel owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
        // The flag is read once, so every block below sees one value.
        final boolean altFlow = NodeTreeModel.altFlow;
        final String propertyName = propertyChangeEvent.getPropertyName();
        String s = propertyName;
        // The usual flow tests the table entries in the order 2, 1, 3, 0, 4 and refreshes at the
        // first reference match.
        String s2 = TreeEventListener.propertyNames[2];
        // property names are interned, so identity comparison is used
        if (!altFlow) {
            if (s == s2) {
                TreeItemPanel.refresh(this.owner);
                return;
            }
            s = propertyName;
            s2 = TreeEventListener.propertyNames[1];
        }
        if (!altFlow) {
            if (s == s2) {
                TreeItemPanel.refresh(this.owner);
                return;
            }
            s = propertyName;
            // Example: a name identical to entry 3 fails the tests against entries 2 and 1, then
            // matches in the next block, refreshes once and returns.
            s2 = TreeEventListener.propertyNames[3];
        }
        if (!altFlow) {
            if (s == s2) {
                TreeItemPanel.refresh(this.owner);
                return;
            }
            s = propertyName;
            s2 = TreeEventListener.propertyNames[0];
        }
        if (!altFlow) {
            if (s == s2) {
                TreeItemPanel.refresh(this.owner);
                return;
            }
            s = propertyName;
            s2 = TreeEventListener.propertyNames[4];
        }
        if (s != s2) {
            return;
        }
        TreeItemPanel.refresh(this.owner);
    }
    
    TreeEventListener(final TreeItemPanel treeItemPanel, final RefreshRunnable refreshRunnable) {
        this(treeItemPanel);
    }
}
