package com.bravirel.utils;

/**
 * Tries the endpoints of a {@link ConnectionServer} in the background.
 */
class ConnectThread extends Thread {
    private final ConnectionServer owner;

    ConnectThread(ConnectionServer owner) {
        this.owner = owner;
        setDaemon(true);
    }

    public void run() {
        ConnectionServer.runConnect(owner);
    }
}
