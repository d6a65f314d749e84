/*
 * Forwards every list selection change, including events fired while the selection is still
 * adjusting, to BuddyListPanel.refreshSelection for the owner panel.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListSelectionHandler implements ListSelectionListener {
    private final BuddyListPanel owner;

    protected ListSelectionHandler(BuddyListPanel owner) {
        this.owner = owner;
    }

    /**
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        BuddyListPanel.refreshSelection(owner);
    }
}
