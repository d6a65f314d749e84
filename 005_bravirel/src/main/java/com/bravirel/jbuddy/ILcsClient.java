/*
 * Extends IClient with ending a buddy's conversation and two secure-port flags.
 */
package com.bravirel.jbuddy;

public interface ILcsClient extends IClient {

    void endConversation(String buddy);

    void setSecure(boolean useSecureServerPort, boolean sameLoginPort);
}
