package com.bravirel.swing;

import java.awt.Rectangle;

import javax.swing.text.DefaultCaret;

/**
 * The caret of an {@link AutoScrollTextPane}: it scrolls the view to itself only while the mouse is
 * pressed in the pane (a selection being dragged), so that appended text leaves the view where the
 * reader put it.
 */
class TextPaneCaret extends DefaultCaret {
    private final AutoScrollTextPane pane;

    TextPaneCaret(AutoScrollTextPane pane) {
        this.pane = pane;
    }

    protected void adjustVisibility(Rectangle nloc) {
        if (AutoScrollTextPane.isAtEnd(pane)) {
            super.adjustVisibility(nloc);
        }
    }
}
