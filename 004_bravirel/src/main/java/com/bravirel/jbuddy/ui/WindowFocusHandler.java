package com.bravirel.jbuddy.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowFocusHandler extends WindowAdapter {

    private final ChatFrame window;

    private WindowFocusHandler(ChatFrame window) {
        this.window = window;
    }

    public void windowClosing(WindowEvent e) {
        window.close();
    }

    public void windowGainedFocus(WindowEvent arg0) {
        MainFrame.setHighlighted(ChatFrame.getSession(window), false);
    }

    public void windowActivated(WindowEvent arg0) {
        MainFrame.setHighlighted(ChatFrame.getSession(window), false);
    }

    WindowFocusHandler(ChatFrame window, Holder access) {
        this(window);
    }
}
