/*
 * Routes actions from a window menu's three items by comparing the event source with each item.
 * The default item brings frames to the front, the accelerator item minimizes the active frame,
 * and the extra item toggles maximize; other sources are ignored.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class MenuItemActionListener implements ActionListener {
    private final WindowMenu owner;

    private MenuItemActionListener(WindowMenu param) {
        owner = param;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == WindowMenu.getDefaultItem(owner)) {
            WindowMenu.bringFramesToFront(owner);
        } else if (e.getSource() == WindowMenu.getAcceleratorItem(owner)) {
            WindowMenu.minimizeActiveFrame(owner);
        } else if (e.getSource() == WindowMenu.getExtraItem(owner)) {
            WindowMenu.toggleMaximize(owner);
        }
    }

    MenuItemActionListener(WindowMenu param, Object menuOwner) {
        this(param);
    }
}
