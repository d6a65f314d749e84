package com.bravirel.swing;

import java.awt.Color;

/** An entry of a {@link ColorComboBox}: a colour and the name the list shows for it. */
public class ColorItem {
    final String name;
    final Color color;

    public ColorItem(String name, Color color) {
        this.name = name;
        this.color = color;
    }

    Color getColor() {
        return color;
    }
}
