package com.bravirel.jbuddy.ui;

/**
 * Shows a connection line as done: the busy icon goes, and its window lays
 * it out again.
 */
class ViewUpdater {
    static void update(Session2 view) {
        view.setConnecting(false);
        view.revalidate();
        view.repaint();
    }
}
