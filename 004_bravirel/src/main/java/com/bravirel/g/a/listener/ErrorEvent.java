/*
 * Carries the Owner that a state change came from to StateListener callbacks, with an optional
 * message and cause that stay null unless a constructor sets them.
 */
package com.bravirel.g.a.listener;

import com.bravirel.swing.Owner;

import java.util.EventObject;

/**
 * Event passed to {@link StateListener} callbacks, optionally carrying a message and a cause
 */
public class ErrorEvent extends EventObject {
    private Throwable cause;
    private String message;
    public static boolean debugEnabled;

    public ErrorEvent(Owner source) {
        super(source);
    }

    public ErrorEvent(Owner source, Throwable cause) {
        // The message is copied from the cause, so a null cause throws NullPointerException here.
        this(source, cause.getMessage());
        this.cause = cause;
    }

    public ErrorEvent(Owner source, String message) {
        super(source);
        this.message = message;
     }

    public Owner getOwner() {
        // The cast holds because every constructor takes an Owner as the source.
        return (Owner)source;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
