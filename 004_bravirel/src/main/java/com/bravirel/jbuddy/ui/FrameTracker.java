/*
 * Keeps a WindowMenu in step with the application's frames by reacting to dispatched AWT window
 * events. When Settings.mode is 0, an opened frame is added and a closed frame is removed. An
 * activated frame becomes the active one and is added. A deactivated frame that is no longer
 * visible triggers a menu rebuild and gets the menu's component listener. Sources that are not
 * Frames are ignored, and each matching event id is handled by one branch that then returns.
 */
package com.bravirel.jbuddy.ui;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;

import com.bravirel.jbuddy.config.Settings;

/**
 * Upon an AWT event, retrieves the frame specified in the event object and
 * takes the corresponding action.
 */
class FrameTracker implements AWTEventListener {
    /**
     * Menu whose frame list this tracker updates through WindowMenu's static accessors.
     */
    private final WindowMenu windowMenu;

    private FrameTracker(WindowMenu windowMenu) {
        this.windowMenu = windowMenu;
    }

    /**
     * @see java.awt.event.AWTEventListener#eventDispatched(java.awt.AWTEvent)
     */
    public void eventDispatched(AWTEvent e) {
        int mode = Settings.mode;
        int id = e.getID();
        int actualId = id;
        int expectedId = WindowEvent.WINDOW_OPENED;
        // Each step compares against one event id and, when mode is 0 and the id does not match,
        // moves on to the next id.
        if (mode == 0) {
            if (actualId == expectedId) {
                Object source = e.getSource();
                if (mode == 0) {
                    if (source instanceof Frame) {
                        WindowMenu.addFrame(windowMenu, (Frame) source);
                    }
                } else {
                    WindowMenu.addFrame(windowMenu, (Frame) source);
                }
                if (mode == 0) {
                    return;
                }
            }
            actualId = id;
            expectedId = WindowEvent.WINDOW_CLOSED;
        }
        if (mode == 0) {
            if (actualId == expectedId) {
                Object source = e.getSource();
                if (mode == 0) {
                    if (source instanceof Frame) {
                        WindowMenu.removeFrame(windowMenu, (Frame) source);
                    }
                } else {
                    WindowMenu.removeFrame(windowMenu, (Frame) source);
                }
                if (mode == 0) {
                    return;
                }
            }
            actualId = id;
            expectedId = WindowEvent.WINDOW_ACTIVATED;
        }
        if (mode == 0) {
            if (actualId == expectedId) {
                Object source = e.getSource();
                if (mode != 0 || source instanceof Frame) {
                    Frame frame = (Frame) source;
                    WindowMenu.setActiveFrame(windowMenu, frame);
                    // When addFrame returns false, the menu is rebuilt explicitly instead.
                    if (!WindowMenu.addFrame(windowMenu, frame)) {
                        WindowMenu.rebuildMenu(windowMenu);
                    }
                }
                if (mode == 0) {
                    return;
                }
            }
            actualId = id;
            expectedId = WindowEvent.WINDOW_DEACTIVATED;
        }
        if (actualId == expectedId) {
            Object source = e.getSource();
            if (mode == 0) {
                if (!(source instanceof Frame)) {
                    return;
                }
            }
            Frame frame = (Frame) source;
            if (mode == 0) {
                // A frame that is still visible has only lost focus and needs no change; a hidden
                // one causes a rebuild.
                if (frame.isVisible()) {
                    return;
                }
                WindowMenu.rebuildMenu(windowMenu);
            }
            // The frame then reports its component events to the listener supplied by
            // WindowMenu.getFrameListener.
            frame.addComponentListener(WindowMenu.getFrameListener(windowMenu));
        }
    }

    // Accessor constructor; the second argument is not used.
    FrameTracker(WindowMenu windowMenu, Object menuListener) {
        this(windowMenu);
    }
}
