package com.bravirel.jbuddy.ui;

import javax.swing.JTextPane;

/**
 * A component that does not track the viewport width, so its content is not
 * wrapped to fit the view.
 */
class NonWrappingScrollPane extends JTextPane {
    private final ToolbarOwner owner;

    NonWrappingScrollPane(ToolbarOwner owner) {
        this.owner = owner;
    }

    public boolean getScrollableTracksViewportWidth() {
        return false;
    }
}
