/*
 * Frame that gets the application menu bar and is packed and validated only when the feature flag
 * is enabled. Its setVisible override ignores every call.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.JFrame;

import com.bravirel.utils.FeatureFlags;

final class MainFrame extends JFrame {
    MainFrame() {
        if (FeatureFlags.isEnabled()) {
            setJMenuBar(new AppMenuBar());
            pack();
            invalidate();
            validate();
        }
    }

    // Intentionally never shown.
    public void setVisible(boolean visible) {
    }
}
