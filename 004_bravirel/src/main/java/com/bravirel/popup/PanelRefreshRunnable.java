package com.bravirel.popup;

/** Repaints the panel of a window on the event thread. */
class PanelRefreshRunnable implements Runnable {
    private final PreferredWidthPanel panel;

    PanelRefreshRunnable(PreferredWidthPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.repaint();
    }
}
