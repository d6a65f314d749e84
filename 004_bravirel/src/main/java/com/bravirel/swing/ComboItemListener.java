package com.bravirel.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Shows the selected item of an {@link AutoWidthComboBox} as its tool tip, since a narrow box may cut it off. */
class ComboItemListener implements ItemListener {
    private final AutoWidthComboBox comboBox;

    ComboItemListener(AutoWidthComboBox comboBox, Object unused) {
        this.comboBox = comboBox;
    }

    public void itemStateChanged(ItemEvent event) {
        Object item = comboBox.getSelectedItem();
        comboBox.setToolTipText(item == null ? null : item.toString());
    }
}
