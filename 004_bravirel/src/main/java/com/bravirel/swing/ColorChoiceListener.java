/*
 * Reacts to selection changes in a ColorComboBox. Events are dropped while the owner's
 * ignoreEvents is set, and deselections are dropped too. Picking a ColorItem copies its colour
 * into the owner's selectedColor and reports the old and new colours under propertyName; picking
 * the box's customItem hands off to chooseCustomColor instead.
 */
package com.bravirel.swing;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ColorChoiceListener implements ItemListener
{
    private final ColorComboBox owner;
    /**
     * Name under which colour changes are reported; set once by the static block.
     */
    static final String propertyName;
    
    private ColorChoiceListener(final ColorComboBox owner) {
        this.owner = owner;
    }
    
    @Override
    public void itemStateChanged(final ItemEvent itemEvent) {
        final int f = Flags.mode;
        // State change 2 is ItemEvent.DESELECTED; switching a combo box selection fires a deselect
        // for the old item and a select for the new one, so only the select is handled.
        if (f == 0 && (this.owner.ignoreEvents || itemEvent.getStateChange() == 2)) {
            return;
        }
        final Object selectedItem = this.owner.getSelectedItem();
        if (f == 0 && selectedItem instanceof ColorItem) {
            // The old colour is read before the field is overwritten so the notification carries
            // both values.
            final Color oldColor = this.owner.selectedColor;
            final Color newColor = ((ColorItem)selectedItem).color;
            this.owner.selectedColor = newColor;
            ColorComboBox.notifyColorChange(this.owner, ColorChoiceListener.propertyName, oldColor, newColor);
            return;
        }
        if (selectedItem == ColorComboBox.customItem) {
            ColorComboBox.chooseCustomColor(this.owner);
        }
    }
    
    ColorChoiceListener(final ColorComboBox owner, final Marker marker) {
        this(owner);
    }
    
    static {
        final char[] charArray = "".toCharArray();
        final char[] array = charArray;
        for (int length = charArray.length, i = 0; i < length; ++i) {
            switch (i % 5) {
                case 0: {
                    array[i] ^= '4';
                    continue;
                }
                case 1: {
                    array[i] ^= '}';
                    continue;
                }
                case 2: {
                    array[i] ^= '3';
                    continue;
                }
                case 3: {
                    array[i] ^= 't';
                    continue;
                }
                default: {
                    array[i] ^= 'c';
                    continue;
                }
            }
        }
        propertyName = new String(array).intern();
    }
}
