package com.bravirel.protocol;

import com.bravirel.utils.Bundle;

/**
 * Hears the events of a connection's endpoints: a reply to a request (the reply
 * item in the bundle), opened, a status (the endpoint is the source, the status
 * in the bundle), ended, and an update of the target. Answers none of them; a
 * listener overrides what it hears.
 */
public class ListenerBase {

    public void onReply(Bundle map) {
    }

    public void onOpen(Bundle map) {
    }

    public void onStatus(Bundle map) {
    }

    public void onEnd(Bundle data) {
    }

    public void onUpdate(Bundle data) {
    }
}
