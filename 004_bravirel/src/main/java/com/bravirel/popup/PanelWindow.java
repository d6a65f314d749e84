package com.bravirel.popup;

import javax.swing.SwingUtilities;

import com.bravirel.core.MenuCommand;

/** A window that shows one entry of a tree in a panel as wide as its fellows. */
public class PanelWindow extends PopupWindow {
    private final PreferredWidthPanel panel;

    public PanelWindow(TreeComponent tree, MenuCommand command) {
        super(SwingUtilities.getWindowAncestor(tree));
        panel = new PreferredWidthPanel(this, tree, command);
        getContentPane().add(panel);
        pack();
    }

    /** Fits the window to its panel again. */
    public void updateLayout() {
        pack();
        repaint();
    }

    static PreferredWidthPanel getPanel(PanelWindow window) {
        return window.panel;
    }
}
