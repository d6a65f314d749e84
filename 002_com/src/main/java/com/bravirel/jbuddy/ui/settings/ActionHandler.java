package com.bravirel.jbuddy.ui.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.bravirel.jbuddy.ui.PathEntry;

/**
 * The buttons and check boxes of the sounds pane: browse for a file, play the
 * selected sound, switch the selected sound, its own file, or all sounds on
 * or off.
 */
class ActionHandler implements ActionListener {
    private final PathListPanel panel;

    ActionHandler(PathListPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        PathEntry entry = (PathEntry) PathListPanel.getEntryList(panel).getSelectedValue();
        if (source == PathListPanel.getBrowseButton(panel)) {
            panel.browsePath();
            return;
        }
        if (source == PathListPanel.getClearButton(panel)) {
            panel.runSelected();
            return;
        }
        if (source == PathListPanel.getEnabledBox(panel) && entry != null) {
            entry.setEnabled(PathListPanel.getEnabledBox(panel).isSelected());
        } else if (source == PathListPanel.getSecondaryBox(panel) && entry != null) {
            entry.setSecondary(PathListPanel.getSecondaryBox(panel).isSelected());
        }
        panel.updateEnabledState();
        panel.notifyChanged();
    }
}
