/*
 * Runnable that performs one queued remove-permit request: run takes the client from the event and
 * hands the event to its connection's removePermit, and any exception is passed to the owning
 * relay's error handler, not rethrown.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.bots.event.BotRemovePermitEvent;

class RemovePermitTask implements Runnable {
    private final BotEventRelay owner;
    private final BotRemovePermitEvent event;
    
    RemovePermitTask(BotEventRelay owner, BotRemovePermitEvent event) {
        super();
        this.owner = owner;
        this.event = event;
    }
    
    public void run() {
        try {
            BotClient client = event.getClient();
            client.connection.removePermit(event);
        }
        catch (Exception exc) {
            owner.errorHandler.handleError(exc);
        }
    }
}
