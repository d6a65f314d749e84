package com.bravirel.jbuddy.ui.settings;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.bravirel.utils.ListenerProxy;

/**
 * A pane of the preferences dialog: shows the stored settings (load), stores
 * what the user changed (save), and tells the dialog when the user changes
 * something.
 */
public abstract class SettingsPanel extends JPanel {
    private final ListenerProxy listeners = new ListenerProxy(ChangeListener.class);

    public void addChangeListener(ChangeListener listener) {
        listeners.addListener(listener);
    }

    /** Tells the listeners that the user changed a setting of the pane. */
    public void notifyChanged() {
        ((ChangeListener) listeners.getProxy()).stateChanged(new ChangeEvent(this));
    }

    public abstract void load();

    public abstract void save();
}
