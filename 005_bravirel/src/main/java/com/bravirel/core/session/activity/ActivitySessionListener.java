package com.bravirel.core.session.activity;

/** Told how the participant answers an activity and what commands it sends. */
public interface ActivitySessionListener {

    void accepted();

    void canceled();

    void declined();

    void commandReceived(String command);
}
