/*
 * Wraps a core ActivitySession as an IMsnActivitySession: the query and command methods delegate
 * straight to the wrapped session, while events reach subscribers through a listener proxy. The
 * constructor registers two forwarders with the session. Each package-private fire method builds
 * an MsnActivitySessionEvent and passes it to the proxy, whose listeners are added and removed
 * through addActivitySessionListener and removeActivitySessionListener. The class the proxy is
 * built from is loaded by name once and cached in a static field that all instances share.
 */
package com.bravirel.jbuddy.msn;

import com.bravirel.core.session.activity.ActivitySession;
import com.bravirel.jbuddy.IMsnClient;
import com.bravirel.utils.ListenerProxy;

import java.io.IOException;

public class MsnActivitySessionImpl implements IMsnActivitySession {
    final IMsnClient client;
    final ActivitySession session;
    /**
     * Instance field initializers run in textual order before the constructor body, so this proxy
     * exists before listener reads it on the next line; the conditional loads the class on first
     * use and reuses cachedClass afterwards.
     */
    final ListenerProxy listenerHolder = new ListenerProxy((cachedClass == null) ? (cachedClass = loadClass(helperClassName)) : cachedClass);
    /**
     * The proxy object is cast to IMsnActivitySessionListener, so it must implement that
     * interface, or construction fails with ClassCastException.
     */
    final IMsnActivitySessionListener listener = (IMsnActivitySessionListener) listenerHolder.getProxy();

    MsnActivitySessionImpl(IMsnClient client, ActivitySession session) {
        this.client = client;
        this.session = session;
        session.addListener(new ActivitySessionForwarder(this, null));
        session.addListener(new ActivityConnectionForwarder(this, null));
    }

    public int getAppId() {
        return session.getAppId();
    }

    public String getAppName() {
        return session.getAppName();
    }

    public IMsnClient getClient() {
        return client;
    }

    public String getParticipant() {
        return session.getParticipant();
    }

    public boolean isOutgoing() {
        return session.isOutgoing();
    }

    public void addActivitySessionListener(IMsnActivitySessionListener listener) {
        listenerHolder.addListener(listener);
    }

    public void removeActivitySessionListener(IMsnActivitySessionListener listener) {
        listenerHolder.removeListener(listener);
    }

    public boolean isOnline() {
        return session.isOnline();
    }

    public void invite() throws IOException {
        session.invite();
    }

    public void accept() throws IOException {
        session.accept();
    }

    public void decline() throws IOException {
        session.decline();
    }

    public void sendCommand(String command) throws IOException {
        session.sendCommand(command);
    }

    public void close() {
        session.close();
    }

    void fireAccepted() {
        MsnActivitySessionEvent event = new MsnActivitySessionEvent(this);
        listener.accepted(event);
    }

    void fireCanceled() {
        MsnActivitySessionEvent event = new MsnActivitySessionEvent(this);
        listener.canceled(event);
    }

    void fireDeclined() {
        MsnActivitySessionEvent event = new MsnActivitySessionEvent(this);
        listener.declined(event);
    }

    void fireIncomingCommand(String command) {
        MsnActivitySessionEvent event = new MsnActivitySessionEvent(this);
        // Only this event carries command text; the other fire methods leave command unset.
        event.command = command;
        listener.incomingCommand(event);
    }

    void fireLostConnection(Exception exception) {
        MsnActivitySessionEvent event = new MsnActivitySessionEvent(this);
        // The lost-connection event is the only one given an exception, passed through as
        // received.
        event.exception = exception;
        listener.lostConnection(event);
    }

    void fireReady() {
        MsnActivitySessionEvent event = new MsnActivitySessionEvent(this);
        listener.ready(event);
    }

    /**
     * Lazy cache filled by the first constructed instance through loadClass(helperClassName) and
     * reused by later instances.
     */
    static Class cachedClass;
    /**
     * Set in the static block below, which finishes before any instance field initializer can call
     * loadClass with it.
     */
    private static final String helperClassName;

    /**
     * Rethrows a missing class as NoClassDefFoundError, an unchecked Error, so a field initializer
     * can call it without handling a checked exception.
     */
    static Class loadClass(String name) {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // decodes the obfuscated class name constant
    static  {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
            case 0:
                chars[i] ^= 25;
                break;

            case 1:
                chars[i] ^= 70;
                break;

            case 2:
                chars[i] ^= 22;
                break;

            case 3:
                chars[i] ^= 65;
                break;

            default:
                chars[i] ^= 44;
                break;
            }
        }

        helperClassName = (new String(chars)).intern();
    }
}
