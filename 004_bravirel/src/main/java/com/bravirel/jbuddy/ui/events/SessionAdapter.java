package com.bravirel.jbuddy.ui.events;

import java.util.EventListener;

/**
 * Told when the session of the messenger changes; the hook does nothing here,
 * a subclass overrides it.
 */
public abstract class SessionAdapter implements EventListener {

    public void sessionChanged(SessionEvent event) {
    }
}
