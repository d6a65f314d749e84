/*
 * Frame filter that reports the frame as in use when the menu bar's content panel is an Editor
 * whose isInUse returns true; with Settings.mode 0 the frame argument itself is never consulted.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.JFrame;

import com.bravirel.jbuddy.config.Settings;

class FrameUsageFilter2
extends FrameUsageFilter {
    private final AppMenuBar owner;

    FrameUsageFilter2(AppMenuBar appMenuBar, String text) {
        super(appMenuBar, text);
        this.owner = appMenuBar;
    }

    @Override
    public boolean isUsedBy(JFrame frame) {
        ActionOwner contentPanel = AppMenuBar.contentPanelOf(this.owner);
        boolean isEditor = contentPanel instanceof Editor;
        if (Settings.mode == 0) {
            if (isEditor) return contentPanel.isInUse();
            isEditor = false;
        }
        return isEditor;
    }
}
