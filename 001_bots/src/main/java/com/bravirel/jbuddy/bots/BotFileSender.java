/*
 * send starts the transfer with a TransferEndListener tied to this sender; when it ends,
 * transferEnded stores the end event and queues a completion task on the worker. The store and
 * complete lock the same sender, so the worker thread sees the event the listener's thread wrote.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.bots.event.BotSendFileEvent;
import com.bravirel.jbuddy.filetransfer.FileSessionEvent;
import com.bravirel.jobs.Job;

import java.io.IOException;

/**
 * Sends a result file through the bot's client; the transfer's end
 * completes the job on the engine's worker, which reports a failed one.
 */
class BotFileSender implements Job {
    private final BotEngine engine;
    private final BotSendFileEvent event;
    private FileSessionEvent endEvent;

    BotFileSender(BotEngine engine, BotSendFileEvent event) {
        super();
        this.engine = engine;
        this.event = event;
    }

    void send(IClient client) throws IOException {
        client.sendFile(event.getName(), event.getFile(), new TransferEndListener(this, (BotFileSenderAccess) null));
    }

    /**
     * Static and handed the owner, so the listener reaches the sender's private state through this
     * one method.
     */
    static void transferEnded(BotFileSender owner, FileSessionEvent event) {
        synchronized (owner) {
            owner.endEvent = event;
        }
        owner.engine.execute(new EngineCompletionTask(owner.engine, owner));
    }

    public synchronized void complete() throws Exception {
        // With no end event, or one without an exception, complete returns normally.
        if (endEvent != null && endEvent.getException() != null) {
            throw endEvent.getException();
        }
    }
}
