/*
 * Daemon thread that passes its ProxyServer to ProxyServer.runAccept; being a daemon, it does not
 * stop the JVM from exiting.
 */
package com.bravirel.jbuddy.data;

public class WorkerThread extends java.lang.Thread {
    private final ProxyServer owner;

    public WorkerThread(ProxyServer owner) {
        super();
        this.owner = owner;
        this.setDaemon(true);
    }

    public void run() {
        ProxyServer.runAccept(this.owner);
    }
}
