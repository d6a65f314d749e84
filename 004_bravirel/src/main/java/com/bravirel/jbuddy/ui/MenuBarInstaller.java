/*
 * Watches dispatched AWT events and, when mode is 0, gives each newly opened JFrame that lacks a
 * menu bar a fresh AppMenuBar.
 */
package com.bravirel.jbuddy.ui;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.bravirel.jbuddy.config.Settings;

/**
 * Installs the application's menu bar on every newly opened frame that does
 * not have one yet.
 */
final class MenuBarInstaller implements AWTEventListener {
    public void eventDispatched(AWTEvent event) {
        int mode = Settings.mode;
        if (event.getID() != WindowEvent.WINDOW_OPENED) {
            return;
        }
        Object source = event.getSource();
        if (mode == 0) {
            if (!(source instanceof JFrame)) {
                return;
            }
        }
        JFrame frame = (JFrame) source;
        if (mode == 0) {
            if (frame.getJMenuBar() != null) {
                return;
            }
            // Invalidating and then validating makes the frame lay out again with room for the new
            // menu bar.
            frame.setJMenuBar(new AppMenuBar());
            frame.invalidate();
        }
        frame.validate();
    }
}
