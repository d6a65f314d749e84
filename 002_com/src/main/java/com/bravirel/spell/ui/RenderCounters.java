package com.bravirel.spell.ui;

import com.bravirel.spell.ui.text.MarkupKit;

/**
 * A text pane on the message kit ({@link MarkupKit}) that can mark itself
 * changed when content is applied to it (see {@link DateFieldApplier}); the
 * base of {@link DateField}. Also holds the flow counters of the markup readers
 * and writers (0 takes the plain path).
 */
public class RenderCounters extends DevFlags {

    public static int count;
    public static int flag;

    private boolean markChanges = true;

    public RenderCounters() {
        setEditorKit(new MarkupKit());
    }

    public MarkupKit getMarkupKit() {
        return (MarkupKit) getEditorKit();
    }

    public boolean isMarkChanges() {
        return markChanges;
    }

    public void setMarkChanges(boolean markChanges) {
        this.markChanges = markChanges;
    }

    /** Tells the "changed" property's listeners that content was applied. */
    public void markChanged() {
        firePropertyChange("changed", false, true);
    }
}
