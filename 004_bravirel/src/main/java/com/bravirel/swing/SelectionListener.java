/*
 * Forwards list selection changes to the panel's selectionChanged, skipping them while the panel's
 * adjusting field is true, so the panel hears only changes made outside that state.
 */
package com.bravirel.swing;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectionListener implements ListSelectionListener
{
    private final TextEditorPanel panel;
    
    protected SelectionListener(final TextEditorPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void valueChanged(final ListSelectionEvent listSelectionEvent) {
        if (Flags.mode == 0 && this.panel.adjusting) {
            return;
        }
        this.panel.selectionChanged();
    }
}
