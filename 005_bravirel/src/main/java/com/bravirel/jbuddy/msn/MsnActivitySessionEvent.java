package com.bravirel.jbuddy.msn;

import java.util.EventObject;

/**
 * Event of an activity session: the command that came in, or the exception
 * that ended the connection.
 */
public class MsnActivitySessionEvent extends EventObject {
    String command;
    Exception exception;

    public MsnActivitySessionEvent(IMsnActivitySession session) {
        super(session);
    }

    public String getCommand() {
        return command;
    }

    public Exception getException() {
        return exception;
    }
}
