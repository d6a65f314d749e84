/*
 * Scroll pane that reports its owner's content preferred size as its own and keeps the basic
 * scroll pane UI across look-and-feel changes.
 */
package com.bravirel.jbuddy.ui.panels;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollPaneUI;

class SizedScrollPane extends JScrollPane {

    private final ListPanel owner;

    SizedScrollPane(ListPanel owner, Component view) {
        super(view);
        this.owner = owner;
    }

    /**
     * Layout managers therefore size it to the whole content rather than to a smaller viewport.
     */
    public Dimension getPreferredSize() {
        return this.owner.content.getPreferredSize();
    }

    public void updateUI() {
        this.setUI(new BasicScrollPaneUI());
    }
}
