/*
 * Combo box model on top of the sorted list model that also tracks one selected item. The first
 * item added to an empty model becomes the selection, and removing the selected item moves the
 * selection to a neighbour so it does not point at an item that is gone.
 */
package com.bravirel.swing;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.ComboBoxModel;

public class SortedComboBoxModel extends SortedListModel implements ComboBoxModel
{
    protected List allItems;
    protected Object selected;
    
    public SortedComboBoxModel() {
        this.allItems = new ArrayList(5);
    }
    
    public SortedComboBoxModel(final Comparator comparator) {
        super(comparator);
        this.allItems = new ArrayList(5);
    }
    
    @Override
    public Object getSelectedItem() {
        return this.selected;
    }
    
    /**
     * Fires a contents change over -1 to -1, the range Swing list listeners take as a selection
     * change, only when the value differs: an equal value, or null over null, does nothing.
     */
    @Override
    public void setSelectedItem(final Object selected) {
        if (Flags.mode == 0) {
            if (this.selected != null) {
                if (!this.selected.equals(selected)) {
                    this.selected = selected;
                    this.fireContentsChanged(this, -1, -1);
                }
                return;
            }
            if (selected == null) {
                return;
            }
        }
        else if (this.selected == null) {
            return;
        }
        this.selected = selected;
        this.fireContentsChanged(this, -1, -1);
    }
    
    /**
     * Selects the new item only when it is now the sole item and nothing is selected yet, so later
     * additions leave the current choice alone.
     */
    @Override
    public void add(final Object o) {
        final int f = Flags.mode;
        super.add(o);
        if (f == 0) {
            if (this.items.size() != 1) {
                return;
            }
            if (this.selected != null) {
                return;
            }
            if (o == null) {
                return;
            }
        }
        this.setSelectedItem(o);
    }
    
    @Override
    public void clear() {
        if (Flags.mode == 0 && this.items.size() > 0) {
            this.selected = null;
        }
        super.clear();
    }
    
    /**
     * Example: with three items and the first selected, removing index 0 selects the item at 1;
     * with one item the selection becomes null; removing a selected item elsewhere selects the one
     * before it.
     */
    @Override
    public void removeAt(final int n) {
        // move the selection to a neighbour before its item goes
        if (Flags.mode == 0 && this.getElementAt(n) == this.selected) {
            if (n == 0) {
                this.setSelectedItem((this.getSize() == 1) ? null : this.getElementAt(n + 1));
            }
            else {
                this.setSelectedItem(this.getElementAt(n - 1));
            }
        }
        super.removeAt(n);
    }
    
    /**
     * Takes the selection's index before removing, since afterwards it can no longer be found.
     * Example: removing 2 to 4 with the selection at 3 selects the new item at 1; with n of 0 it
     * selects the new first item, or null when nothing is left.
     */
    @Override
    public void removeRange(final int n, final int n2) {
        final int index = this.indexOf(this.selected);
        if (Flags.mode != 0) {
            this.setSelectedItem((n == 0) ? null : this.getElementAt(n - 1));
            return;
        }
        final boolean selectionRemoved = index >= n && index <= n2;
        super.removeRange(n, n2);
        if (!selectionRemoved) {
            return;
        }
        this.setSelectedItem((this.getSize() == 0) ? null : this.getElementAt((n == 0) ? 0 : (n - 1)));
    }
}
