package com.bravirel.ui;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel that edits a name, a mode (enabled, hidden, both or neither) and a
 * count limit; a {@link SettingsChangeListener} hands each change to the
 * settings and has the panel refreshed.
 */
abstract class SettingsPanel extends JPanel {

    /** The settings the panel edits. */
    interface Settings {
        void setName(String name);

        void setEnabled(boolean enabled);

        void setHidden(boolean hidden);

        void setLimit(int limit);
    }

    final JTextField nameInput = new JTextField();
    JComponent pathInput;
    final JComboBox modeBox = new JComboBox();
    final JTextField countInput = new JTextField();
    final JList choiceList = new JList();
    Settings settings;
    private boolean adjusting;

    /** Shows the settings' current values again. */
    abstract void refresh();

    static boolean isAdjusting(SettingsPanel panel) {
        return panel.adjusting;
    }

    static void setAdjusting(SettingsPanel panel, boolean adjusting) {
        panel.adjusting = adjusting;
    }
}
