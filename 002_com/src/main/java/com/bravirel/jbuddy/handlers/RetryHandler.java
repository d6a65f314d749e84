package com.bravirel.jbuddy.handlers;

import com.bravirel.protocol.events.EventAdapter;
import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.Bundle;

import java.io.IOException;

/**
 * Handles events from a {@link RetryClient} upon connection failure.
 */
public class RetryHandler extends EventAdapter {

    /**
     * The owning Client.
     */
    private final RetryClient owner;

    /**
     * Creates a RetryHandler for a client.
     *
     * @param owner the owning client
     */
    protected RetryHandler(final RetryClient owner) {
        this.owner = owner;
    }

    /**
     * Opening retry connection.
     *
     * @param result the event result
     */
    public void onRetryStart(final Bundle result) {
        RetryClient.startListener(owner).retryStarting(new Settings(owner));
    }

    /**
     * Connected.
     *
     * @param result the event result
     */
    public void onConnected(final Bundle result) {

        //  send the handshake and session packets over the new connection
        try {
            RetryClient.output(owner).send(RetryClient.session(owner).handshakePacket());
            RetryClient.output(owner).send(RetryClient.session(owner).sessionPacket());
        } catch (IOException ioe) {
            final Settings settings = new Settings(owner);
            settings.setException(ioe);
            RetryClient.errorListener(owner).connectionFailed(settings);
            return;
        }
        RetryClient.connectedListener(owner).connectionOpened(new Settings(owner));
    }

    /**
     * Connection error.
     *
     * @param result the event result
     */
    public void onError(final Bundle result) {
        final Settings settings = new Settings(owner);
        settings.setException((Exception) result.get(resultKey));
        RetryClient.errorListener(owner).connectionFailed(settings);
    }

    /**
     * Waiting for retry.
     *
     * @param result the event result
     */
    public void onRetryWait(final Bundle result) {
        RetryClient.waitListener(owner).retryWaiting(new Settings(owner));
    }

    /**
     * Connection closed.
     *
     * @param result the event result
     */
    public void onClose(final Bundle result) {
        try {
            RetryClient.output(owner).close();
        } catch (IOException ioe) { }
    }

    //  key of the exception in an error result
    private static final String resultKey;
        static {
            char[] cArray = "".toCharArray();
            int i = 0;
            while (i < cArray.length) {
                int j;
                switch (i % 5) {
                    case 0  : j = 81; break;
                    case 1  : j = 93; break;
                    case 2  : j = 53; break;
                    case 3  : j = 106; break;
                    default : j = 6; break;
                }
                cArray[i] = (char) (cArray[i] ^ j);
                i++;
            }
            resultKey = new String(cArray).intern();
        }
}
