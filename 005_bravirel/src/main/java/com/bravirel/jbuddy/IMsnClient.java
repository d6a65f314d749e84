/*
 * Extends IClient with one call that ends a buddy's conversation.
 */
package com.bravirel.jbuddy;

public interface IMsnClient extends IClient {

    void endConversation(String buddy);
}
