/*
 * Gives keyboard focus to the current editor of the controller's window manager, and does nothing
 * when there is no current editor.
 */
package com.bravirel.jbuddy.ui;

class FocusRunnable implements Runnable {

    private final PanelController controller;

    FocusRunnable(PanelController controller) {
        this.controller = controller;
    }

    public void run() {
        ActionOwner owner = PanelController.getWindowManager(controller).getCurrentEditor();
        if (owner == null) return;
        owner.grabFocus();
    }
}
