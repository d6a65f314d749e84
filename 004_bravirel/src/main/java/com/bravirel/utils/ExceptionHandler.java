package com.bravirel.utils;

import java.io.PrintStream;

/**
 * Reports the exceptions and errors that listeners and tasks throw, and
 * takes the log lines of traced calls (flag 0x80).
 */
public class ExceptionHandler {
    private final PrintStream out;
    private int flags;

    public ExceptionHandler(PrintStream out) {
        super();
        this.out = out;
    }

    public int getFlags() {
        return flags;
    }

    public void log(Object message) {
        out.println(message);
    }

    public void handleException(Exception exception) {
        exception.printStackTrace(out);
    }

    public void handleError(Throwable error) {
        error.printStackTrace(out);
    }
}
