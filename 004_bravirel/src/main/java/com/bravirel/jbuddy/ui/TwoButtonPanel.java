/*
 * Offers two buttons whose single listener calls back into the panel. Either press records its
 * number and closes the enclosing window, so a caller that showed the window modally can read
 * getChoice once setVisible returns.
 */
package com.bravirel.jbuddy.ui;

import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A row of two buttons that closes the window it is in; {@link #getChoice()}
 * tells which button closed it (1 or 2; 0 while none has).
 */
class TwoButtonPanel extends JPanel {
    private final JButton firstButton;
    private final JButton secondButton;
    private int choice;

    TwoButtonPanel(String first, String second) {
        // Right alignment keeps both buttons at the panel's right edge, the first before the
        // second.
        super(new FlowLayout(FlowLayout.RIGHT));
        firstButton = new JButton(first);
        secondButton = new JButton(second);
        ButtonActionListener listener = new ButtonActionListener(this);
        firstButton.addActionListener(listener);
        secondButton.addActionListener(listener);
        add(firstButton);
        add(secondButton);
    }

    void firstButtonPressed() {
        close(1);
    }

    void secondButtonPressed() {
        close(2);
    }

    int getChoice() {
        return choice;
    }

    private void close(int pressed) {
        // The choice is set before the window is disposed, and it is set even when there is no
        // window ancestor. A later press overwrites it.
        choice = pressed;
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }

    static JButton getFirstButton(TwoButtonPanel panel) {
        return panel.firstButton;
    }

    static JButton getSecondButton(TwoButtonPanel panel) {
        return panel.secondButton;
    }
}
