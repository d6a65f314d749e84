package com.bravirel.popup;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Takes a window that the user closed out of its window manager. */
class WindowEventHandler extends WindowAdapter {
    private final WindowManager owner;

    WindowEventHandler(WindowManager owner, Object unused) {
        this.owner = owner;
    }

    public void windowClosed(WindowEvent e) {
        WindowManager.removeWindowFrom(owner, (ManagedWindow) e.getWindow());
    }
}
