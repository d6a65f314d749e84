package com.bravirel.ui;

import java.awt.Component;

import javax.swing.JPopupMenu;

/** Flow flags of the text and tree helpers (0 takes the plain path), and the popup's owner lookup. */
public class ConfigFlags {

    public static int flag;
    public static int mode;

    /** The nearest component of the given class that holds the component, through popup invokers. */
    public static Component findTextComponent(Class type, Component component) {
        while (component != null && !type.isInstance(component))
            component = component instanceof JPopupMenu ? ((JPopupMenu) component).getInvoker() : component.getParent();
        return component;
    }
}
