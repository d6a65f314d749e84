/*
 * Lets the user choose and order names from a fixed set and stores them in a Preferences node
 * under one key. The stored value is the names joined by commas. The two list models always split
 * the available names between them: show rebuilds both from a selection. The static helpers are
 * the button actions; Apply is enabled after each change and disabled once the value is written.
 */
package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * A dialog that picks an ordered list of names out of the available ones and
 * keeps it as one preference value (names separated by commas).
 */
class Dialogs extends JDialog {
    /** The components that {@link ButtonActionListener4} tells apart. */
    static class Panel extends JPanel {
        final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
        final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        final JButton addButton = new JButton(">");
        final JButton removeButton = new JButton("<");
        final JButton resetButton = new JButton("Reset");
        final JButton applyButton = new JButton("Apply");
        final JButton clearButton = new JButton("Clear");
        final JButton closeButton = new JButton("Close");
        /**
         * Names not chosen, in their available order; selectedList holds the chosen ones in the
         * user's order.
         */
        final JList availableList = new JList(new DefaultListModel());
        final JList selectedList = new JList(new DefaultListModel());

        Panel() {
            super(new BorderLayout(6, 6));
            setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            JPanel lists = new JPanel(new GridLayout(1, 2, 6, 6));
            lists.add(new JScrollPane(availableList));
            lists.add(new JScrollPane(selectedList));
            add(lists, BorderLayout.CENTER);
            JPanel moves = new JPanel(new GridLayout(0, 1, 4, 4));
            moves.add(addButton);
            moves.add(removeButton);
            moves.add(clearButton);
            moves.add(resetButton);
            add(moves, BorderLayout.EAST);
            JPanel buttons = new JPanel(new GridLayout(1, 0, 4, 4));
            buttons.add(okButton);
            buttons.add(cancelButton);
            buttons.add(applyButton);
            buttons.add(closeButton);
            add(buttons, BorderLayout.SOUTH);
        }
    }

    private final Panel panel = new Panel();
    private final Preferences node;
    private final String key;
    private final List available;
    private final List defaults;

    Dialogs(Frame owner, String title, Preferences node, String key, String[] available, String[] defaults) {
        super(owner, title, true);
        this.node = node;
        this.key = key;
        this.available = Arrays.asList(available);
        this.defaults = Arrays.asList(defaults);
        ButtonActionListener4 listener = new ButtonActionListener4(this);
        JButton[] buttons = {panel.okButton, panel.cancelButton, panel.addButton, panel.removeButton,
                panel.resetButton, panel.applyButton, panel.clearButton, panel.closeButton};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(listener);
        }
        setContentPane(panel);
        // No stored value means the defaults are used. A stored value with no names yields an
        // empty list, so nothing is chosen.
        String stored = node.get(key, null);
        show(stored == null ? this.defaults : split(stored));
        // show does not touch Apply, so it is disabled here to start with nothing pending.
        panel.applyButton.setEnabled(false);
        pack();
        setLocationRelativeTo(owner);
    }

    /** The names chosen now, in their order. */
    List getSelection() {
        // A copy, so callers such as removeEntry can change it without touching the list model.
        return new ArrayList(Arrays.asList(((DefaultListModel) panel.selectedList.getModel()).toArray()));
    }

    /**
     * Keeps the selection's order but drops names that are not available. The names left over go
     * to the available list in their original order. For example, available [a,b,c] and selection
     * [c,x,a] give chosen [c,a] and left [b].
     */
    private void show(List selection) {
        DefaultListModel chosen = (DefaultListModel) panel.selectedList.getModel();
        DefaultListModel left = (DefaultListModel) panel.availableList.getModel();
        chosen.clear();
        left.clear();
        for (int i = 0; i < selection.size(); i++) {
            if (available.contains(selection.get(i))) {
                chosen.addElement(selection.get(i));
            }
        }
        for (int i = 0; i < available.size(); i++) {
            if (!chosen.contains(available.get(i))) {
                left.addElement(available.get(i));
            }
        }
    }

    private static List split(String value) {
        List names = new ArrayList();
        // String.split drops trailing empty parts, and the test below drops inner ones, so "a,,b,"
        // gives [a,b]. Parts are not trimmed.
        String[] parts = value.split(",");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() > 0) {
                names.add(parts[i]);
            }
        }
        return names;
    }

    static Panel getPanel(Dialogs dialog) {
        return dialog.panel;
    }

    static void accept(Dialogs dialog) {
        // The value is written before the dialog is disposed.
        apply(dialog);
        close(dialog);
    }

    static void cancel(Dialogs dialog) {
        close(dialog);
    }

    static void addEntry(Dialogs dialog, String name) {
        ((DefaultListModel) dialog.panel.availableList.getModel()).removeElement(name);
        ((DefaultListModel) dialog.panel.selectedList.getModel()).addElement(name);
        dialog.panel.applyButton.setEnabled(true);
    }

    static void removeEntry(Dialogs dialog, String name) {
        List selection = dialog.getSelection();
        selection.remove(name);
        // Rebuilding through show returns the name to its own place in the available list rather
        // than to its end.
        dialog.show(selection);
        dialog.panel.applyButton.setEnabled(true);
    }

    static void reset(Dialogs dialog) {
        dialog.show(dialog.defaults);
    }

    static void apply(Dialogs dialog) {
        StringBuffer value = new StringBuffer();
        List selection = dialog.getSelection();
        for (int i = 0; i < selection.size(); i++) {
            if (i > 0) {
                value.append(',');
            }
            value.append(selection.get(i));
        }
        dialog.node.put(dialog.key, value.toString());
        dialog.panel.applyButton.setEnabled(false);
    }

    static void clear(Dialogs dialog) {
        // Every available name goes back to the left list.
        dialog.show(new ArrayList());
        dialog.panel.applyButton.setEnabled(true);
    }

    static void close(Dialogs dialog) {
        // Closes without writing, so changes not yet applied are lost.
        dialog.dispose();
    }
}
