package com.bravirel.jbuddy.msn;

import com.bravirel.jbuddy.IMsnClient;

import java.io.IOException;

/**
 * An MSN activity (an application such as a game or a whiteboard) shared with
 * one participant.
 */
public interface IMsnActivitySession {

    int getAppId();

    String getAppName();

    IMsnClient getClient();

    String getParticipant();

    boolean isOutgoing();

    void addActivitySessionListener(IMsnActivitySessionListener listener);

    void removeActivitySessionListener(IMsnActivitySessionListener listener);

    boolean isOnline();

    void invite() throws IOException;

    void accept() throws IOException;

    void decline() throws IOException;

    void sendCommand(String command) throws IOException;

    void close();
}
