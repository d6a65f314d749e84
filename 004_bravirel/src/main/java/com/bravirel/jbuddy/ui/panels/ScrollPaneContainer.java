/*
 * Scroll pane for the history frame that always installs the basic scroll pane UI, so
 * look-and-feel changes do not replace its delegate.
 */
package com.bravirel.jbuddy.ui.panels;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicScrollPaneUI;

class ScrollPaneContainer extends JScrollPane {

    private final HistoryFrame frame;

    ScrollPaneContainer(HistoryFrame frame, Component view) {
        super(view);
        this.frame = frame;
    }

    public void updateUI() {
        this.setUI(new BasicScrollPaneUI());
    }
}
