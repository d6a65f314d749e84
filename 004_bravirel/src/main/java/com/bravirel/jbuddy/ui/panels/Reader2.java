package com.bravirel.jbuddy.ui.panels;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import com.michaelbaranov.microba.calendar.CalendarPane;

/**
 * Listens to the labels of a calendar's panel, which takes no focus itself:
 * a press on one gives the focus to the calendar.
 */
class Reader2 extends MouseAdapter {

    public void mousePressed(MouseEvent event) {
        Component pane = SwingUtilities.getAncestorOfClass(CalendarPane.class, event.getComponent());
        if (pane != null) {
            pane.requestFocusInWindow();
        }
    }
}
