package com.bravirel.popup;

import javax.swing.JFormattedTextField;

/** Keeps the value of a target field equal to the value of a component. */
class ComponentBinding {
    final JFormattedTextField component;
    final JFormattedTextField target;

    ComponentBinding(JFormattedTextField component, JFormattedTextField target) {
        this.component = component;
        this.target = target;
        component.addPropertyChangeListener("value", new ComponentPropertyListener(this, null));
    }
}
