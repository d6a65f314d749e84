/*
 * Runnable that performs one queued add-permit request: run takes the client from the event and
 * hands the event to its connection's addPermit, and any exception is passed to the owning relay's
 * error handler, not rethrown.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.bots.event.BotAddPermitEvent;

class AddPermitTask implements Runnable {
    private final BotEventRelay owner;
    private final BotAddPermitEvent event;
    
    AddPermitTask(BotEventRelay owner, BotAddPermitEvent event) {
        super();
        this.owner = owner;
        this.event = event;
    }
    
    public void run() {
        try {
            BotClient client = event.getClient();
            client.connection.addPermit(event);
        }
        catch (Exception exc) {
            owner.errorHandler.handleError(exc);
        }
    }
}
