package com.bravirel.core.session.activity;

import java.io.IOException;

/**
 * An activity invitation of the MSN protocol and the session that follows it,
 * handed in by the MSN client that runs the protocol.
 */
public interface ActivitySession {

    int getAppId();

    String getAppName();

    String getParticipant();

    boolean isOutgoing();

    boolean isOnline();

    void addListener(ActivitySessionListener listener);

    void addListener(ActivityConnectionListener listener);

    void invite() throws IOException;

    void accept() throws IOException;

    void decline() throws IOException;

    void sendCommand(String command) throws IOException;

    void close();
}
