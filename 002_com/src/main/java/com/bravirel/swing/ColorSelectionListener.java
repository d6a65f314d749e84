/*
 * Keeps a ColorComboBox's selected color in step with its selection. On each selection event it
 * copies the chosen ColorItem's color into the combo box and reports the old and new colors, or
 * starts the custom color choice when the custom entry is picked.
 */
package com.bravirel.swing;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ColorSelectionListener implements ItemListener
{
    private final ColorComboBox comboBox;
    private final static String key;

    ColorSelectionListener(ColorComboBox combo)
    {
        this.comboBox = combo;
    }

    public void itemStateChanged(ItemEvent event)
    {
        if(comboBox.ignoreEvents)
            return;

        // A combo box selection change fires DESELECTED for the old item and SELECTED for the new
        // one, so returning on DESELECTED handles each change once.
        if(event.getStateChange() == ItemEvent.DESELECTED)
            return;

        Object selected = comboBox.getSelectedItem();
        if(selected instanceof ColorItem)
        {
            ColorItem option = (ColorItem)selected;

            // The previous color is read before the field is overwritten, so the notification
            // carries both values.
            Color previous = comboBox.selectedColor;
            Color current = option.color;
            comboBox.selectedColor = current;

            ColorComboBox.notifyColorChange(comboBox, key, previous, current);
        }
        else if(selected == ColorComboBox.customItem)
            ColorComboBox.chooseCustomColor(comboBox);
    }
    /**
     * Builds key by XORing each character with a repeating five-character mask.
     */
    static
    {
        char[] key47 = "".toCharArray();
        int len = key47.length;
            char mask;
for(int i=0; i < len; i++)
{
 mask = ">7\004s:"
                                  .charAt(i % 5);
key47[i] ^= mask;}
key = new String(key47).intern();


    }
}
