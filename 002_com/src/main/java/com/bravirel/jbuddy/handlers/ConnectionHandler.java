package com.bravirel.jbuddy.handlers;

import com.bravirel.protocol.events.EventAdapter;
import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.Bundle;

import java.io.IOException;

/**
 * Handles connection events from a {@link Client}.
 */
public class ConnectionHandler extends EventAdapter {

    /**
     * The owning Client.
     */
    private final Client owner;

    /**
     * Create a connection handler for a client.
     *
     * @param owner the owning client
     */
    protected ConnectionHandler(final Client owner) {
        this.owner = owner;
    }

    /**
     * Opening connection.
     *
     * @param result the event result
     */
    public void onStart(final Bundle result) {
        Client.startListener(owner).connectionStarting(new Settings(owner));
    }

    /**
     * Connected.
     *
     * @param result the event result
     */
    public void onConnected(final Bundle result) {

        //  send the session packet over the new connection
        try {
            Client.output(owner).send(Client.session(owner).sessionPacket());
        } catch (IOException ioe) { }

        Client.connectedListener(owner).connectionOpened(new Settings(owner));
    }

    /**
     * Connection error.
     *
     * @param result the event result
     */
    public void onError(final Bundle result) {
        final Settings settings = new Settings(owner);
        settings.setException((Exception) result.get(resultKey));
        Client.errorListener(owner).connectionFailed(settings);
    }

    /**
     * Connection closed.
     *
     * @param result the event result
     */
    public void onClose(final Bundle result) {
        try {
            Client.output(owner).close();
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
                    case 0  : j = 26; break;
                    case 1  : j = 53; break;
                    case 2  : j = 97; break;
                    case 3  : j = 111; break;
                    default : j = 75; break;
                }
                cArray[i] = (char) (cArray[i] ^ j);
                i++;
            }
            resultKey = new String(cArray).intern();
        }
}
