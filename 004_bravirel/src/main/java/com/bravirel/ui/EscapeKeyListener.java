/*
 * Hides the screen overlay of the panel this listener is added to when Escape is pressed; other
 * keys are ignored.
 */
package com.bravirel.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape closes the screenshot panel without a region.
 */
class EscapeKeyListener extends KeyAdapter {
    private final ScreenshotPanel owner;

    EscapeKeyListener(ScreenshotPanel owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            owner.settings.hide();
    }
}
