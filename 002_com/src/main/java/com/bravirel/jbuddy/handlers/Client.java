package com.bravirel.jbuddy.handlers;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.utils.ListenerProxy;

import java.io.IOException;

/**
 * A client connection of a protocol session: once the connection is open it
 * sends the session's packet on the output. Its {@link ConnectionHandler}
 * hears the connection and tells the client's listeners.
 */
public class Client {

    /** Told how the connection goes. */
    public interface Listener {
        void connectionStarting(Settings settings);

        void connectionOpened(Settings settings);

        void connectionFailed(Settings settings);

        void retryStarting(Settings settings);

        void retryWaiting(Settings settings);
    }

    /** Where packets are written. */
    public interface Output {
        void send(Object packet) throws IOException;

        void close() throws IOException;
    }

    /** The protocol session: the packets that open it. */
    public interface Session {
        Object handshakePacket();

        Object sessionPacket();
    }

    private final Output output;
    private final Session session;
    private final ListenerProxy listeners = new ListenerProxy(Listener.class);

    public Client(Output output, Session session) {
        this.output = output;
        this.session = session;
    }

    public void addListener(Listener listener) {
        listeners.addListener(listener);
    }

    public void removeListener(Listener listener) {
        listeners.removeListener(listener);
    }

    static Listener startListener(Client client) {
        return (Listener) client.listeners.getProxy();
    }

    static Listener connectedListener(Client client) {
        return (Listener) client.listeners.getProxy();
    }

    static Listener errorListener(Client client) {
        return (Listener) client.listeners.getProxy();
    }

    static Output output(Client client) {
        return client.output;
    }

    static Session session(Client client) {
        return client.session;
    }
}
