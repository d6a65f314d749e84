package com.bravirel.jbuddy.ui.events;

import java.util.EventObject;

import com.bravirel.jbuddy.ui.AppController;

/**
 * Tells that the session of the messenger changed; the controller that holds
 * the session is its source.
 */
public class SessionEvent extends EventObject {

    public SessionEvent(AppController source) {
        super(source);
    }

    /** The controller whose session changed. */
    public AppController getConnection() {
        return (AppController) getSource();
    }
}
