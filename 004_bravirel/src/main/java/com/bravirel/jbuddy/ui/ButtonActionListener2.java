/*
 * Routes clicks from a list editor's five buttons to the panel's matching operation: add, edit,
 * remove, move up and move down. The event source is compared by identity against each button
 * fetched from the panel, in that order, and the first match runs its operation and returns.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.bravirel.jbuddy.config.Settings;

class ButtonActionListener2
implements ActionListener {
    private final ListEditorPanel owner;

    private ButtonActionListener2(ListEditorPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The chained add, edit, remove and move-up comparisons below run only when Settings.mode
        // is 0.
        boolean altMode = Settings.mode != 0;
        Object source = actionEvent.getSource();
        Object current = source;
        // Buttons are fetched from the panel on every event, so the comparison uses whatever
        // button instances the panel holds at click time.
        JButton button = ListEditorPanel.buttonsOf(this.owner).addButton;
        if (!altMode) {
            if (current == button) {
                this.owner.addItem();
                if (!altMode) return;
            }
            current = source;
            button = ListEditorPanel.buttonsOf(this.owner).editButton;
        }
        if (!altMode) {
            if (current == button) {
                this.owner.editItem();
                if (!altMode) return;
            }
            current = source;
            button = ListEditorPanel.buttonsOf(this.owner).removeButton;
        }
        if (!altMode) {
            if (current == button) {
                this.owner.removeItem();
                if (!altMode) return;
            }
            current = source;
            button = ListEditorPanel.buttonsOf(this.owner).moveUpButton;
        }
        if (!altMode) {
            if (current == button) {
                this.owner.moveItemUp();
                if (!altMode) return;
            }
            current = source;
            button = ListEditorPanel.buttonsOf(this.owner).moveDownButton;
        }
        if (current == button) {
            this.owner.moveItemDown();
        }
    }

    /**
     * The second argument is ignored; this only delegates to the private one-argument constructor.
     */
    ButtonActionListener2(ListEditorPanel panel, EmptyHolder access) {
        this(panel);
    }
}
