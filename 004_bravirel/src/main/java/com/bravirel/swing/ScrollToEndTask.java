/*
 * Scrolls the pane so that the place after its last character comes into view.
 */
package com.bravirel.swing;

import java.awt.Rectangle;

import javax.swing.text.BadLocationException;

/** Scrolls an {@link AutoScrollTextPane} to the end of its text. */
class ScrollToEndTask implements Runnable {
    private final AutoScrollTextPane pane;

    ScrollToEndTask(AutoScrollTextPane pane) {
        this.pane = pane;
    }

    public void run() {
        try {
            // modelToView returns null while the pane has no layout yet; then nothing scrolls.
            Rectangle end = pane.modelToView(pane.getDocument().getLength());
            if (end != null) {
                pane.scrollRectToVisible(end);
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
}
