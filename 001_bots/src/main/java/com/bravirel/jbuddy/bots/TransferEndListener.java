/*
 * File-session listener that reports each way a transfer can stop (cancelled, could not connect,
 * declined, normal end, lost connection) to the static BotFileSender.transferEnded, along with its
 * owning sender and the event. Instances are built through the package-level constructor, which
 * takes a BotFileSenderAccess value besides the owner and delegates to the private one. Session
 * callbacks not overridden here keep FileSessionAdapter's behaviour.
 */
package com.bravirel.jbuddy.bots;

import com.bravirel.jbuddy.filetransfer.FileSessionAdapter;
import com.bravirel.jbuddy.filetransfer.FileSessionEvent;

class TransferEndListener extends FileSessionAdapter {
    private final BotFileSender owner;

    private TransferEndListener(BotFileSender owner) {
        super();
        
        this.owner = owner;
    }

    // entry point for BotFileSender, which cannot reach the private constructor
    TransferEndListener(BotFileSender owner, BotFileSenderAccess tag) {
        this(owner);
    }

    public void canceled(FileSessionEvent event) {
        BotFileSender.transferEnded(owner, event);
    }

    public void couldNotConnect(FileSessionEvent event) {
        BotFileSender.transferEnded(owner, event);
    }

    public void declined(FileSessionEvent event) {
        BotFileSender.transferEnded(owner, event);
    }

    public void endTransfer(FileSessionEvent event) {
        BotFileSender.transferEnded(owner, event);
    }

    public void lostConnection(FileSessionEvent event) {
        BotFileSender.transferEnded(owner, event);
    }
}
