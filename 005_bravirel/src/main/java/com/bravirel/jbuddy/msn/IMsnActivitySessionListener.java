/*
 * Receives what happens to an MSN activity session, one method per kind of event, each given an
 * event whose source is the session and that may carry a command or an exception.
 */
package com.bravirel.jbuddy.msn;

/**
 * Told what happens to an {@link IMsnActivitySession}.
 */
public interface IMsnActivitySessionListener {

    void accepted(MsnActivitySessionEvent event);

    void canceled(MsnActivitySessionEvent event);

    void declined(MsnActivitySessionEvent event);

    void incomingCommand(MsnActivitySessionEvent event);

    void lostConnection(MsnActivitySessionEvent event);

    void ready(MsnActivitySessionEvent event);
}
