/*
 * Runnable that performs one queued remove-deny request: run takes the client from the event and
 * hands the event to its connection's removeDeny, and any exception is passed to the owning
 * relay's error handler.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.bots.event.BotRemoveDenyEvent;

class RemoveDenyTask implements Runnable {
    private final BotEventRelay owner;
    private final BotRemoveDenyEvent event;
    
    RemoveDenyTask(BotEventRelay owner, BotRemoveDenyEvent event) {
        super();
        this.owner = owner;
        this.event = event;
    }
    
    public void run() {
        try {
            BotClient client = event.getClient();
            client.connection.removeDeny(event);
        }
        catch (Exception exc) {
            owner.errorHandler.handleError(exc);
        }
    }
}
