package com.bravirel.jbuddy.ui;

import java.awt.Frame;
import java.awt.Window;

/**
 * Brings a window to the user.
 */
class WindowFocus {
    /** Brings a window to the front, de-iconified, and gives it the focus if asked to. */
    static void bringToFront(Window window, boolean focus) {
        if (window instanceof Frame && ((Frame) window).getState() == Frame.ICONIFIED) {
            ((Frame) window).setState(Frame.NORMAL);
        }
        window.setVisible(true);
        window.toFront();
        if (focus) {
            window.requestFocus();
        }
    }
}
