/*
 * A window listener for a ChatWindow: closing disposes the window, and both gaining focus and
 * activation clear its alert through Session.setAlert(window, false). The constructor taking a
 * Holder only delegates to the private one.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.bravirel.jbuddy.ui.widgets.ChatWindow;

class WindowFocusHandler extends WindowAdapter {

    private final ChatWindow window;

    private WindowFocusHandler(ChatWindow window) {
        this.window = window;
    }

    public void windowClosing(WindowEvent e) {
        window.dispose();
    }

    public void windowGainedFocus(WindowEvent e) {
        Session.setAlert(window, false);
    }

    public void windowActivated(WindowEvent e) {
        Session.setAlert(window, false);
    }

    WindowFocusHandler(ChatWindow window, Holder access) {
        this(window);
    }
}
