/*
 * Scrolls an output view so the end of its document is visible, meant to be run as a Runnable. It
 * first scrolls the rectangle at the document's end offset into view. Then, if the view sits in a
 * viewport, it pushes the enclosing scroll pane's vertical bar to its maximum.
 */
package com.bravirel.ui;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.text.BadLocationException;

class ScrollToBottom implements Runnable {
    private final OutputTarget view;

    ScrollToBottom(final OutputTarget view) {
        this.view = view;
    }

    @Override
    public void run() {
        final int flag = ConfigFlags.flag;
        try {
            // The offset equal to the document length is the position after the last character.
            // The null check skips this step when no rectangle is available.
            final Rectangle r = this.view.modelToView(this.view.getDocument()
                    .getLength());
            if (r != null) {
                this.view.scrollRectToVisible(r);
            }
            Container p = this.view.getParent();
            if (p instanceof JViewport) {
                // When flag is 0, this climbs from the viewport to its parent, normally the scroll
                // pane. Otherwise p stays the viewport.
                if (flag == 0) {
                    p = p.getParent();
                }
                if (p instanceof JScrollPane || flag != 0) {
                    final JScrollPane sc = (JScrollPane) p;
                    final JScrollBar verticalScrollBar = sc.getVerticalScrollBar();
                    // The scroll bar clamps the value to maximum minus extent, so this leaves the
                    // bar at the bottom.
                    verticalScrollBar.setValue(verticalScrollBar.getMaximum());
                }
            }
        } catch (final BadLocationException e) {
            // Only modelToView throws this, so a bad offset aborts the whole scroll after the
            // trace is printed.
            e.printStackTrace();
        }
    }
}
