package com.bravirel.jbuddy.conference;

import com.bravirel.jbuddy.IClient;

/**
 * A conference (group chat) of a client.
 */
public interface IConference {

    IClient getClient();

    String getClientName();
}
