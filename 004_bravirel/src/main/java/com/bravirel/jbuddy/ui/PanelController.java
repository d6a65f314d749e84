package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;

/**
 * Opens editors in an {@link AppFrame}; the frame's current editor gets the
 * focus once the frame is up.
 */
class PanelController {
    private final AppFrame frame;

    PanelController(AppFrame frame) {
        this.frame = frame;
    }

    void open(ActionOwner editor) {
        frame.addEditor(editor);
        frame.setVisible(true);
        EventQueue.invokeLater(new FocusRunnable(this));
    }

    static AppFrame getWindowManager(PanelController controller) {
        return controller.frame;
    }
}
