package com.bravirel.jbuddy.ui;

import javax.swing.JPanel;

/**
 * The panel that holds the title component of a {@link ComponentTitleBorder}.
 */
public class TitleComponentPanel extends JPanel {

    TitleComponentPanel(ComponentTitleBorder border) {
        super(null);
        setOpaque(false);
        if (border.getComponent() != null) {
            add(border.getComponent());
        }
    }
}
