package com.bravirel.jbuddy;

import java.io.IOException;

public interface ISametimeClient extends IClient {

    void endConversation(String buddy);

    /** Looks up the buddies that match a name on the server. */
    IBuddy[] resolveBuddies(String name) throws IOException;
}
