/*
 * Runnable that performs one queued remove-buddy request: run takes the client from the event and
 * hands the event to its connection's removeBuddy, and any exception is passed to the owning
 * relay's error handler.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.bots.event.BotRemoveBuddyEvent;

class RemoveBuddyTask implements Runnable {
    private final BotEventRelay owner;
    private final BotRemoveBuddyEvent event;
    
    RemoveBuddyTask(BotEventRelay owner, BotRemoveBuddyEvent event) {
        super();
        this.owner = owner;
        this.event = event;
    }
    
    public void run() {
        try {
            BotClient client = event.getClient();
            client.connection.removeBuddy(event);
        }
        catch (Exception exc) {
            owner.errorHandler.handleError(exc);
        }
    }
}
