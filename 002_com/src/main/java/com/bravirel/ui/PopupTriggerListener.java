/*
 * Opens a TextPopupMenu at the mouse on a text component when a popup-trigger mouse event reaches
 * this listener, unless something else already handled it.
 */
package com.bravirel.ui;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.text.JTextComponent;

/**
 * Opens the text popup menu on any text field where the user asks for a
 * popup menu.
 */
class PopupTriggerListener implements AWTEventListener {

    public void eventDispatched(AWTEvent event) {
        if (!(event instanceof MouseEvent)) {
            return;
        }
        MouseEvent e = (MouseEvent) event;
        if (!e.isPopupTrigger() || e.isConsumed() || !(e.getComponent() instanceof JTextComponent)) {
            return;
        }
        JTextComponent text = (JTextComponent) e.getComponent();
        // A component with its own popup menu keeps it, so this menu does not compete with it.
        if (text.getComponentPopupMenu() != null) {
            return;
        }
        // Focus comes first so the menu acts on the field that was clicked.
        if (!text.hasFocus()) {
            text.requestFocusInWindow();
        }
        new TextPopupMenu(text).show(text, e.getX(), e.getY());
        // Consuming the event makes the consumed check above skip it, so no second menu opens.
        e.consume();
    }
}
