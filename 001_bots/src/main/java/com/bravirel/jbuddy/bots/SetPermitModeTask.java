/*
 * Applies a permit-mode event to the connection of the event's client when run, so the change can
 * be run as a task.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.bots.event.BotSetPermitModeEvent;

class SetPermitModeTask implements Runnable
{
    private final BotSetPermitModeEvent event;
    private final BotEventRelay owner;
    
    SetPermitModeTask(final BotEventRelay owner, final BotSetPermitModeEvent event) {
        this.owner = owner;
        this.event = event;
    }
    
    @Override
    public void run() {
        try {
            this.event.getClient().connection.setPermitMode(this.event);
        }
        catch (Exception ex) {
            this.owner.errorHandler.handleException(ex);
        }
    }
}
