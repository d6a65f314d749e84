/*
 * A Runnable that scrolls the OptionsPanel's scroll pane back to its top-left corner.
 */
package com.bravirel.swing;

import java.awt.Point;

class ViewResetTask implements Runnable {
    private final OptionsPanel panel;

    ViewResetTask(OptionsPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.scrollPane.getViewport().setViewPosition(new Point(0,0));
    }
}
