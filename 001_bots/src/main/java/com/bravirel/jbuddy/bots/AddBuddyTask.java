/*
 * Runnable that performs one queued add-buddy request: run takes the client from the event and
 * passes the whole event to that client connection's addBuddy, and any exception goes to the
 * owning relay's error handler instead of escaping the thread.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.bots.event.BotAddBuddyEvent;

class AddBuddyTask implements Runnable {
    private final BotEventRelay owner;
    private final BotAddBuddyEvent event;
    
    AddBuddyTask(BotEventRelay owner, BotAddBuddyEvent event) {
        super();
        this.owner = owner;
        this.event = event;
    }
    
    public void run() {
        try {
            BotClient client = event.getClient();
            client.connection.addBuddy(event);
        }
        catch (Exception exc) {
            owner.errorHandler.handleError(exc);
        }
    }
}
