package com.bravirel.jbuddy.msn;

import com.bravirel.core.session.activity.ActivityConnectionListener;

/** Passes the connection state of an activity on to its session's listeners. */
class ActivityConnectionForwarder implements ActivityConnectionListener {
    private final MsnActivitySessionImpl owner;

    ActivityConnectionForwarder(MsnActivitySessionImpl owner, Object unused) {
        this.owner = owner;
    }

    public void ready() {
        owner.fireReady();
    }

    public void connectionLost(Exception exception) {
        owner.fireLostConnection(exception);
    }
}
