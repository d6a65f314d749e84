package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the border of a {@link ToolbarToggleButton} while the mouse is over it.
 */
class ToggleButtonMouseListener extends MouseAdapter {
    private final ToolbarToggleButton button;

    ToggleButtonMouseListener(ToolbarToggleButton button) {
        this.button = button;
    }

    public void mouseEntered(MouseEvent e) {
        button.borderEnabled = true;
        button.repaint();
    }

    public void mouseExited(MouseEvent e) {
        button.borderEnabled = false;
        button.repaint();
    }
}
