package com.bravirel.jbuddy.ui.settings;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.bravirel.jbuddy.ui.PathEntry;

/**
 * Shows a sound of the sounds pane by its event's name, greyed while the
 * sound is off.
 */
class PathCellRenderer extends DefaultListCellRenderer {
    private final PathListPanel panel;

    PathCellRenderer(PathListPanel panel) {
        this.panel = panel;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setEnabled(list.isEnabled() && value instanceof PathEntry && ((PathEntry) value).isSecondary());
        return this;
    }
}
