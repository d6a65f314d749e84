/*
 * Base for a unit of work run against a SessionHost: execute calls run under the task's monitor,
 * records the boolean result or the thrown exception, and wakes waiting threads. cancel marks the
 * task cancelled and wakes them too. The owner's accSession is captured once at construction.
 */
package com.bravirel.jbuddy.chat.session;

import com.aol.acc.AccSession;
import com.bravirel.utils.ExceptionHandler;

abstract class SessionTask {

    SessionHost owner;
    AccSession accSession;
    ExceptionHandler chatRoomInfo;

    Exception error;
    boolean succeeded;
    boolean cancelled;

    SessionTask(SessionHost owner) {
        this.owner = owner;
        this.accSession = owner.accSession;
        this.chatRoomInfo = owner.getChatRoomInfo();
    }

    public abstract boolean run() throws Exception;

    // runs the task and wakes up the threads waiting for its outcome
    synchronized void execute() {
        try {
            succeeded = run();
        } catch (Exception e) {
            error = e;
        }
        notifyAll();
    }

    synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }

}
