/*
 * Runnable that, each time it runs, brings the frame it was built with to the front through
 * WindowFocus.
 */
package com.bravirel.jbuddy.ui;

class ShowWindowTask implements Runnable {
    private final AppFrame window;
    private final PanelController parent;

    ShowWindowTask(PanelController parent, AppFrame window) {
        this.parent = parent;
        this.window = window;
    }

    public void run() {
        WindowFocus.bringToFront(window, true);
    }
}
