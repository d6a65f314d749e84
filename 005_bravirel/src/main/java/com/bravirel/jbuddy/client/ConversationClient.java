/*
 * Adds to IClient ending a buddy's conversation and two secure-port flags.
 */
package com.bravirel.jbuddy.client;

import com.bravirel.jbuddy.IClient;

public interface ConversationClient extends IClient {

    void endConversation(String buddy);

    void setSecure(boolean useSecureServerPort, boolean sameLoginPort);
}
