package com.bravirel.jbuddy.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Keeps a {@link CommandMenuItem} enabled while the action that the
 * controller keeps under its command is enabled.
 */
class ItemListenerBinder implements PropertyChangeListener {
    private final CommandMenuItem item;

    ItemListenerBinder(CommandMenuItem item, Object listener) {
        this.item = item;
        Action action = AppController.getInstance().getAction(CommandMenuItem.getCommand(item));
        item.setEnabled(action != null && action.isEnabled());
        if (action != null) {
            action.addPropertyChangeListener(this);
        }
    }

    public void propertyChange(PropertyChangeEvent event) {
        if ("enabled".equals(event.getPropertyName())) {
            item.setEnabled(Boolean.TRUE.equals(event.getNewValue()));
        }
    }
}
