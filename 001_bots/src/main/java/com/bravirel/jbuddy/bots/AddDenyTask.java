/*
 * Runnable that performs one queued add-deny request: run takes the client from the event and
 * hands the event to its connection's addDeny, and any exception is passed to the owning relay's
 * error handler.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.bots.event.BotAddDenyEvent;

class AddDenyTask implements Runnable {
    private final BotEventRelay owner;
    private final BotAddDenyEvent event;
    
    AddDenyTask(BotEventRelay owner, BotAddDenyEvent event) {
        super();
        this.owner = owner;
        this.event = event;
    }
    
    public void run() {
        try {
            BotClient client = event.getClient();
            client.connection.addDeny(event);
        }
        catch (Exception exc) {
            owner.errorHandler.handleError(exc);
        }
    }
}
