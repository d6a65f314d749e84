package com.bravirel.swing;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;

/**
 * A combo box of colours: the given entries, then an entry that opens a colour chooser. Each new
 * colour is reported as a property change.
 */
public class ColorComboBox extends JComboBox {
    static final Object customItem = new Object();

    boolean ignoreEvents;
    Color selectedColor;

    public ColorComboBox(ColorItem[] items, Color color) {
        selectedColor = color;
        ignoreEvents = true;
        for (int i = 0; i < items.length; i++) {
            addItem(items[i]);
        }
        addItem(customItem);
        ignoreEvents = false;
        setRenderer(new ColorListCellRenderer(this));
        addItemListener(new ColorChoiceListener(this, null));
    }

    static void notifyColorChange(ColorComboBox box, String property, Color oldColor, Color newColor) {
        box.firePropertyChange(property, oldColor, newColor);
    }

    static void chooseCustomColor(ColorComboBox box) {
        Color color = JColorChooser.showDialog(box, null, box.selectedColor);
        if (color != null) {
            Color oldColor = box.selectedColor;
            box.selectedColor = color;
            notifyColorChange(box, ColorChoiceListener.propertyName, oldColor, color);
        }
        box.repaint();
    }
}
