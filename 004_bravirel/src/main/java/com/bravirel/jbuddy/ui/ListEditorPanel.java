/*
 * Keeps the texts in a DefaultListModel shown by a JList, with five buttons in one column at the
 * right. A single ButtonActionListener2 is attached to every button, and buttonsOf hands the
 * buttons out. The add, edit, remove and move methods work on the list's selected index, and
 * getItems returns the model's contents in list order.
 */
package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A list of texts that the user adds, edits, removes and reorders with the
 * buttons beside it.
 */
class ListEditorPanel extends JPanel {
    /** The buttons that {@link ButtonActionListener2} tells apart. */
    static class Buttons {
        final JButton addButton = new JButton("Add");
        final JButton editButton = new JButton("Edit");
        final JButton removeButton = new JButton("Remove");
        final JButton moveUpButton = new JButton("Up");
        final JButton moveDownButton = new JButton("Down");
    }

    private final Buttons buttons = new Buttons();
    private final DefaultListModel model = new DefaultListModel();
    private final JList list = new JList(model);

    /**
     * Copies the elements in array order, so an empty array gives an empty list; a null array
     * throws NullPointerException.
     */
    ListEditorPanel(Object[] items) {
        super(new BorderLayout(6, 6));
        for (int i = 0; i < items.length; i++) {
            model.addElement(items[i]);
        }
        add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel side = new JPanel(new GridLayout(0, 1, 4, 4));
        JButton[] all = {buttons.addButton, buttons.editButton, buttons.removeButton,
                buttons.moveUpButton, buttons.moveDownButton};
        ButtonActionListener2 listener = new ButtonActionListener2(this, null);
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(listener);
            side.add(all[i]);
        }
        // The button column sits in the NORTH of a nested BorderLayout, so the buttons keep their
        // preferred height and are not stretched down the panel.
        JPanel east = new JPanel(new BorderLayout());
        east.add(side, BorderLayout.NORTH);
        add(east, BorderLayout.EAST);
    }

    /** The texts of the list, in their order. */
    Object[] getItems() {
        return model.toArray();
    }

    void addItem() {
        String text = JOptionPane.showInputDialog(this, "");
        // A null result (the dialog was cancelled) or empty text adds nothing; otherwise the new
        // last row becomes selected.
        if (text != null && text.length() > 0) {
            model.addElement(text);
            list.setSelectedIndex(model.size() - 1);
        }
    }

    void editItem() {
        int index = list.getSelectedIndex();
        if (index < 0) {
            return;
        }
        // The dialog starts with the current text, and cancelling or clearing it leaves the row
        // unchanged.
        String text = JOptionPane.showInputDialog(this, "", model.get(index));
        if (text != null && text.length() > 0) {
            model.set(index, text);
        }
    }

    void removeItem() {
        int index = list.getSelectedIndex();
        if (index >= 0) {
            model.remove(index);
        }
    }

    void moveItemUp() {
        move(-1);
    }

    void moveItemDown() {
        move(1);
    }

    /**
     * Swaps the selected row with its neighbour and moves the selection along with it. With three
     * rows, index 1 and step 1 give other 2, so rows 1 and 2 swap and row 2 is selected. Index 0
     * with step -1 gives other -1, so nothing happens.
     */
    private void move(int step) {
        int index = list.getSelectedIndex();
        int other = index + step;
        if (index < 0 || other < 0 || other >= model.size()) {
            return;
        }
        Object item = model.get(index);
        model.set(index, model.get(other));
        model.set(other, item);
        list.setSelectedIndex(other);
    }

    static Buttons buttonsOf(ListEditorPanel panel) {
        return panel.buttons;
    }
}
