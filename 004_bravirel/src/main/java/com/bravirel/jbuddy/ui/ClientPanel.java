package com.bravirel.jbuddy.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The content of a {@link PanelHost}.
 */
class ClientPanel extends JPanel {
    ClientPanel(LayoutManager layout) {
        super(layout);
    }
}
