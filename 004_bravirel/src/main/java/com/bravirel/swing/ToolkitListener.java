package com.bravirel.swing;

import java.awt.AWTEvent;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;

/** Starts tracking each newly opened window of a type that a {@link WindowSnapper} snaps. */
class ToolkitListener implements AWTEventListener {
    private final WindowSnapper snapper;

    ToolkitListener(WindowSnapper snapper, Object unused) {
        this.snapper = snapper;
    }

    public void eventDispatched(AWTEvent event) {
        if (event.getID() != WindowEvent.WINDOW_OPENED) {
            return;
        }
        Window window = ((WindowEvent) event).getWindow();
        if (WindowSnapper.isTrackedType(snapper, window)) {
            WindowSnapper.trackWindow(snapper, window);
        }
    }
}
