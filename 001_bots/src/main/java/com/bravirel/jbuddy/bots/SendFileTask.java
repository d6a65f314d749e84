/*
 * Runnable that performs one queued file send: run takes the client from the event and hands the
 * event to its connection's sendFile, and any exception is passed to the owning relay's error
 * handler, not rethrown.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.bots.event.BotSendFileEvent;

class SendFileTask implements Runnable {
    private final BotEventRelay owner;
    private final BotSendFileEvent event;
    
    SendFileTask(BotEventRelay owner, BotSendFileEvent event) {
        super();
        this.owner = owner;
        this.event = event;
    }
    
    public void run() {
        try {
            BotClient client = event.getClient();
            client.connection.sendFile(event);
        }
        catch (Exception exc) {
            owner.errorHandler.handleError(exc);
        }
    }
}
