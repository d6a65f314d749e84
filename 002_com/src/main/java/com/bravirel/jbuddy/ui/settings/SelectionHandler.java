package com.bravirel.jbuddy.ui.settings;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the selected sound's settings in the sounds pane's fields.
 */
class SelectionHandler implements ListSelectionListener {
    private final PathListPanel panel;

    SelectionHandler(PathListPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            panel.updateFields();
        }
    }
}
