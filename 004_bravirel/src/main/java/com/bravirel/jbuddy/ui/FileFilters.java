package com.bravirel.jbuddy.ui;

import java.io.IOException;

import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IMessage;
import com.bravirel.jbuddy.Session;

/**
 * Sends messages through the client of one of the messenger's accounts (the
 * channel names the account), each on a thread of its own.
 */
class FileFilters {
    void send(Session target, String channel, IMessage message) {
        new Thread(new SendMessageTask(this, target, channel, message)).start();
    }

    void sendMessage(Session target, String channel, IMessage message) throws IOException {
        BuddyNode node = BuddyList.getInstance().getNode(channel);
        IClient client = null;
        if (node != null && target.isConnected()) {
            synchronized (node) {
                client = node.client;
            }
        }
        if (client == null) {
            throw new IOException(channel);
        }
        client.sendMessage(message);
    }
}
