/*
 * Each method wraps its event in a task and hands it to the engine's execute, so account edits run
 * on the engine's single worker thread in the order they were asked, not on the caller's thread.
 * Each task gets the relay itself, through which it reaches the shared error handler.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.bots.event.BotAddBuddyEvent;
import com.bravirel.jbuddy.bots.event.BotAddDenyEvent;
import com.bravirel.jbuddy.bots.event.BotAddPermitEvent;
import com.bravirel.jbuddy.bots.event.BotRemoveBuddyEvent;
import com.bravirel.jbuddy.bots.event.BotRemoveDenyEvent;
import com.bravirel.jbuddy.bots.event.BotRemovePermitEvent;
import com.bravirel.jbuddy.bots.event.BotSendFileEvent;
import com.bravirel.jbuddy.bots.event.BotSetPermitModeEvent;
import com.bravirel.utils.ExceptionHandler;

/**
 * Passes the edits that results ask of a bot's account to its connection,
 * one after another on the engine's worker.
 */
class BotEventRelay {
    final ExceptionHandler errorHandler;
    private final BotEngine engine;

    BotEventRelay(BotEngine engine) {
        super();
        this.engine = engine;
        // Copied at construction, so the engine has to set its errorHandler before it builds the
        // relay, as BotEngine's constructor does.
        this.errorHandler = engine.errorHandler;
    }

    void addBuddy(BotAddBuddyEvent event) {
        engine.execute(new AddBuddyTask(this, event));
    }

    void addDeny(BotAddDenyEvent event) {
        engine.execute(new AddDenyTask(this, event));
    }

    void addPermit(BotAddPermitEvent event) {
        engine.execute(new AddPermitTask(this, event));
    }

    void removeBuddy(BotRemoveBuddyEvent event) {
        engine.execute(new RemoveBuddyTask(this, event));
    }

    void removeDeny(BotRemoveDenyEvent event) {
        engine.execute(new RemoveDenyTask(this, event));
    }

    void removePermit(BotRemovePermitEvent event) {
        engine.execute(new RemovePermitTask(this, event));
    }

    void setPermitMode(BotSetPermitModeEvent event) {
        engine.execute(new SetPermitModeTask(this, event));
    }

    void sendFile(BotSendFileEvent event) {
        engine.execute(new SendFileTask(this, event));
    }
}
