package com.bravirel.gui.util;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Finds the window of a component.
 */
public class WindowUtil {

    /** The window that holds the component; for a popup menu, the window of what it was opened on. */
    public static Window getWindow(Component component) {
        while (component instanceof JPopupMenu && ((JPopupMenu) component).getInvoker() != null) {
            component = ((JPopupMenu) component).getInvoker();
        }
        return component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
    }
}
