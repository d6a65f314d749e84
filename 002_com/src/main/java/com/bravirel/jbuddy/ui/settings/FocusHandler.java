package com.bravirel.jbuddy.ui.settings;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import com.bravirel.jbuddy.ui.PathEntry;

/**
 * Takes a path typed into the sounds pane's field for the selected sound when
 * the field loses the focus.
 */
class FocusHandler extends FocusAdapter {
    private final PathListPanel panel;

    FocusHandler(PathListPanel panel) {
        this.panel = panel;
    }

    public void focusLost(FocusEvent e) {
        PathEntry entry = (PathEntry) PathListPanel.getEntryList(panel).getSelectedValue();
        String path = PathListPanel.getPathField(panel).getText();
        if (entry != null && !path.equals(entry.getPath())) {
            entry.setPath(path);
            panel.notifyChanged();
        }
    }
}
