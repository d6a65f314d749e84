package com.bravirel.swing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.bravirel.spell.ui.BindingContext;

/** Flow flags of the Swing pieces (0 takes the plain path), and their window helpers. */
public class Flags {

    public static int mode;
    public static int state;

    /** Flow flags of the flat buttons: false keeps their flat style. */
    public static boolean isMuted() {
        return false;
    }

    public static boolean hasNativeBorders() {
        return false;
    }

    /** Flow flag of the colour list: false gives its cells an empty border. */
    public static boolean showListBorder() {
        return false;
    }

    public static Frame getFrame(Component component) {
        return JOptionPane.getFrameForComponent(component);
    }

    /** Lays a component and its children out in the reading direction of the default locale. */
    public static void apply(JComponent component) {
        component.applyComponentOrientation(java.awt.ComponentOrientation.getOrientation(java.util.Locale.getDefault()));
    }

    public static void bindKey(JComponent component, KeyStroke key, String name, Action action) {
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
        component.getActionMap().put(name, action);
    }

    /** The editor text that has the keyboard focus, where the menus of a shared menu bar act; null when none has. */
    public static BindingContext getDefaultContext() {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        return focused instanceof BindingContext ? (BindingContext) focused : null;
    }
}
