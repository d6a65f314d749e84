package com.bravirel.jbuddy.core;

import java.util.EventObject;

/**
 * Flow flags of the messaging and data classes (their normal value takes the
 * plain path), and the event that a connection handler hands its listeners.
 */
public class Settings extends EventObject {

    public static int mode;
    public static boolean compatMode;
    public static boolean legacyMode;
    public static boolean modeFlag;
    public static boolean skipChecks;
    public static boolean toggleState;

    private Exception error;

    public Settings(Object owner) {
        super(owner);
    }

    public void setException(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }
}
