package com.bravirel.popup.events;

import com.bravirel.popup.ManagedWindow;
import com.bravirel.popup.WindowManager;
import com.bravirel.spell.ui.view.popup.event.PreferenceEvent;

/**
 * A window that a window manager opened or let go; for one let go, whether it
 * was deleted (closed by the manager) rather than closed by the user.
 */
public class Reader2 extends PreferenceEvent {

    public Reader2(WindowManager manager, ManagedWindow window) {
        this(manager, window, false);
    }

    public Reader2(WindowManager manager, ManagedWindow window, boolean deleted) {
        super(manager, window, Boolean.valueOf(deleted));
    }
}
