package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * An editable list of texts: the add button offers a copy of each template
 * {@link Item} (a {@link CopyAction} each), the remove button drops the
 * selected texts.
 */
class ActionTarget extends JPanel implements Runnable {
    private final DefaultListModel model = new DefaultListModel();
    private final JList list = new JList(model);
    private final JPopupMenu templates = new JPopupMenu();
    private final JButton addButton;

    ActionTarget(Item[] items) {
        super(new BorderLayout());
        for (int i = 0; i < items.length; i++) {
            templates.add(new CopyAction(this, items[i], items[i].getText()));
        }
        add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        addButton = new JButton(new ForwardingAction(this));
        addButton.setText("+");
        JButton removeButton = new JButton("-");
        removeButton.addActionListener(new DelegatingActionListener(this));
        buttons.add(addButton);
        buttons.add(removeButton);
        add(buttons, BorderLayout.SOUTH);
    }

    /** The texts of the list, in their order. */
    Object[] getItems() {
        return model.toArray();
    }

    /** Offers the templates below the add button. */
    public void run() {
        templates.show(addButton, 0, addButton.getHeight());
    }

    void addItem(Item item) {
        model.addElement(item);
        EventQueue.invokeLater(new RefreshTask6(this));
    }

    /** Removes the selected texts. */
    static void perform(ActionTarget target) {
        int[] selected = target.list.getSelectedIndices();
        for (int i = selected.length - 1; i >= 0; i--) {
            target.model.remove(selected[i]);
        }
    }

    /** Selects the last text and scrolls to it. */
    static void refresh(ActionTarget target) {
        int last = target.model.size() - 1;
        target.list.setSelectedIndex(last);
        target.list.ensureIndexIsVisible(last);
    }
}
