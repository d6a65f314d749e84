package com.bravirel.protocol.events;

import com.bravirel.utils.Bundle;

/**
 * Hears a connection that is opened, and opened again after a failure: each
 * event answers nothing, a handler overrides what it hears. An error carries
 * its exception in the bundle.
 */
public class EventAdapter {

    public void onStart(Bundle result) {
    }

    public void onConnected(Bundle result) {
    }

    public void onError(Bundle result) {
    }

    public void onClose(Bundle result) {
    }

    public void onRetryStart(Bundle result) {
    }

    public void onRetryWait(Bundle result) {
    }
}
