package com.bravirel.spell.ui.view.popup.event;

/**
 * Receives the changes of a tree's model: nodes added, removed or changed, and
 * the start and end of a change of its structure. Each method does nothing.
 */
public abstract class TreeNodeAdapter {

    public void nodeAdded(TreeNodeEvent event) {
    }

    public void nodeRemoved(TreeNodeEvent event) {
    }

    public void nodeChanged(TreeNodeEvent event) {
    }

    public void beforeStructureChange(TreeNodeEvent event) {
    }

    public void afterStructureChange(TreeNodeEvent event) {
    }
}
