/*
 * Checks that selecting a combo-box entry fires one property change from the old colour to the new
 * one, and that the renderer shows an entry's name, or the hex code of a custom colour.
 */
package com.bravirel.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

public class ColorComboBoxTest {

    @Test
    public void choosingAnEntryReportsItsColourAndTheBoxShowsIt() {
        ColorComboBox box = new ColorComboBox(new ColorItem[] {
                new ColorItem("red", Color.red), new ColorItem("blue", Color.blue) }, Color.red);
        final List events = new ArrayList();
        // The method reference serves as the PropertyChangeListener and stores each event it gets.
        box.addPropertyChangeListener(ColorChoiceListener.propertyName, events::add);
        box.setSelectedIndex(1);
        assertEquals(1, events.size());
        PropertyChangeEvent event = (PropertyChangeEvent) events.get(0);
        // The old value is red, the initial colour passed to the constructor.
        assertEquals(Color.red, event.getOldValue());
        assertEquals(Color.blue, event.getNewValue());

        JLabel cell = (JLabel) box.getRenderer().getListCellRendererComponent(new JList(), box.getSelectedItem(), 1, false, false);
        assertEquals("blue", cell.getText());
        // The field is written directly to set a custom colour without going through the chooser.
        box.selectedColor = new Color(0x0a0b0c);
        // At index -1, the custom item shows its colour as "#" plus six uppercase hex digits, so
        // 0x0a0b0c becomes "#0A0B0C".
        cell = (JLabel) box.getRenderer().getListCellRendererComponent(new JList(), ColorComboBox.customItem, -1, false, false);
        assertEquals("#0A0B0C", cell.getText());
    }
}
