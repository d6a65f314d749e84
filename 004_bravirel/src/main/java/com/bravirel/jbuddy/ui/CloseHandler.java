package com.bravirel.jbuddy.ui;

import com.bravirel.app.view.SettingsView;
import com.bravirel.jbuddy.util.prefs.AppContext;

/**
 * Handler run when its owner closes; it unregisters itself and clears
 * the owner's reference to it.
 */
class CloseHandler extends ViewPanel {

    private final ActionOwner panel;

    private CloseHandler(ActionOwner panel) {
        this.panel = panel;
    }

    /**
     * Passes the stored view state to the owner's content while the
     * application is running, then detaches this handler.
     */
    public void onClose() {
        if (AppController.isRunning()) {
            ((SettingsView) panel.content)
                .applyState(AppContext.getInstance().getPreferenceStore().getState());
        }
        AppController.getInstance().unregister(this);
        ActionOwner.setCloseHandler(panel, null);
    }

    CloseHandler(ActionOwner panel, Placeholder access) {
        this(panel);
    }
}
