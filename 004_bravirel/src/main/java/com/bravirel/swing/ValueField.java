/*
 * A text field whose Enter key (its action event) becomes a ChangeEvent for the listeners added
 * through addChangeListener. Its value is simply the field's text, and the list is kept here for
 * callers to fill and show.
 */
package com.bravirel.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A text field with the list of values it offers; a value entered (Enter) is
 * told to its change listeners.
 */
class ValueField extends JTextField implements ActionListener {
    private final JList list = new JList();

    ValueField() {
        addActionListener(this);
    }

    JList getList() {
        return list;
    }

    String getValue() {
        return getText();
    }

    /**
     * Changes only the text: no change listener hears of it, since only Enter fires them.
     */
    void setValue(String value) {
        setText(value);
    }

    void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    private void fireStateChanged() {
        ChangeEvent event = new ChangeEvent(this);
        ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].stateChanged(event);
        }
    }

    public void actionPerformed(ActionEvent e) {
        fireStateChanged();
    }
}
