/*
 * Observable state of a tree view: the selected entry, the filter text and the sort mode. Each
 * setter stores the new value and then reports the change to the listeners, using the matching
 * name constant as the property name.
 */
package com.bravirel.popup;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * What a tree view shows: the selected entry, the filter text and the sort
 * mode. Its listeners are told of each change.
 */
public class TreeViewState {
    /**
     * These names are the property names that listeners receive in their events.
     */
    public static final String SELECTION = "selection", FILTER = "filter", SORT_MODE = "sortMode";

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Selection and filter start empty rather than null, so isFiltered on the model can read the
     * filter's length.
     */
    private String selection = "";
    private String filter = "";
    private SortMode sortMode = SortMode.DEFAULT;

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        String old = this.selection;
        this.selection = selection;
        // The event is fired after the field is stored, so a listener that calls the getter sees
        // the new value; PropertyChangeSupport fires nothing when the old and new values are equal
        // and non-null.
        changeSupport.firePropertyChange(SELECTION, old, selection);
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        String old = this.filter;
        this.filter = filter;
        changeSupport.firePropertyChange(FILTER, old, filter);
    }

    public SortMode getSortMode() {
        return sortMode;
    }

    public void setSortMode(SortMode sortMode) {
        SortMode old = this.sortMode;
        this.sortMode = sortMode;
        changeSupport.firePropertyChange(SORT_MODE, old, sortMode);
    }

    public void addListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
}
