package com.bravirel.jbuddy.msn;

import com.bravirel.core.session.activity.ActivitySessionListener;

/** Passes the answers and commands of an activity on to its session's listeners. */
class ActivitySessionForwarder implements ActivitySessionListener {
    private final MsnActivitySessionImpl owner;

    ActivitySessionForwarder(MsnActivitySessionImpl owner, Object unused) {
        this.owner = owner;
    }

    public void accepted() {
        owner.fireAccepted();
    }

    public void canceled() {
        owner.fireCanceled();
    }

    public void declined() {
        owner.fireDeclined();
    }

    public void commandReceived(String command) {
        owner.fireIncomingCommand(command);
    }
}
