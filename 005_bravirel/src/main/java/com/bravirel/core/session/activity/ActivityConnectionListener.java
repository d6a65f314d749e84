package com.bravirel.core.session.activity;

/** Told when the connection of an activity is ready or lost. */
public interface ActivityConnectionListener {

    void ready();

    void connectionLost(Exception exception);
}
