package com.bravirel.utils;

/**
 * Waits in the background for the one incoming connection of a {@link ConnectionServer}.
 */
class AcceptThread extends Thread {
    private final ConnectionServer owner;

    AcceptThread(ConnectionServer owner) {
        this.owner = owner;
        setDaemon(true);
    }

    public void run() {
        ConnectionServer.runAccept(owner);
    }
}
