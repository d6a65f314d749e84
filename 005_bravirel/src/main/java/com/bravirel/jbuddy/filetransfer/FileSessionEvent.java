package com.bravirel.jbuddy.filetransfer;

import java.util.EventObject;

/**
 * Event handed to file session listeners. The source is the file session
 * that fired it; a failed transfer carries the exception that ended it.
 */
public class FileSessionEvent extends EventObject {

    private Exception exception;

    public FileSessionEvent(Object session) {
        super(session);
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
