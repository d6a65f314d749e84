package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;

/**
 * Opens editors in an {@link AppFrame}: the frame comes to the front and its
 * current editor gets the focus.
 */
class PanelController {
    private final AppFrame frame;

    PanelController(AppFrame frame) {
        this.frame = frame;
    }

    void open(ActionOwner editor) {
        frame.addEditor(editor);
        EventQueue.invokeLater(new ShowWindowTask(this, frame));
        EventQueue.invokeLater(new FocusRunnable(this));
    }

    static AppFrame getWindowManager(PanelController controller) {
        return controller.frame;
    }
}
