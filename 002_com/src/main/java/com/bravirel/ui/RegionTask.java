package com.bravirel.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Hands a selected region to the overlay's host a moment after the overlay
 * was hidden, so that the screen no longer shows it.
 */
class RegionTask implements ActionListener {
    private final ScreenOverlay overlay;
    private final Rectangle region;

    RegionTask(ScreenOverlay overlay, Rectangle region) {
        this.overlay = overlay;
        this.region = region;
    }

    public void actionPerformed(ActionEvent e) {
        overlay.owner.regionSelected(region);
    }

    /** Hides the overlay and hands the region on 100 ms later. */
    static void finish(ScreenOverlay overlay, Rectangle region) {
        overlay.hide();
        Timer timer = new Timer(100, new RegionTask(overlay, new Rectangle(region)));
        timer.setRepeats(false);
        timer.start();
    }
}
