package com.bravirel.ui.event;

import java.util.EventListener;

/**
 * Told what a background task (<code>ui.BackgroundLogger</code>) reports:
 * its start, messages, errors, and its end or cancellation.
 */
public interface MessageSink extends EventListener {
    void onStarted(Message2 message);

    void onMessage(Message2 message);

    void onError(Message2 message);

    void onCancelled(Message2 message);

    void onFinished(Message2 message);
}
