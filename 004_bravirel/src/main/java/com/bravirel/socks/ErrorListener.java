package com.bravirel.socks;

/**
 * Interface for objects that are registered to receive a notification whenever a Selection
 * Key cannot be handled by a server.
 *
 */

public interface ErrorListener
{
    /**
     * When a server experiences an error such as an IOException, it will notify
     * all registered listeners via this method.
     *
     * @param s Server that produced the error.
     * @param e Exception that the server encountered.
     */
    public void onError(SelectorServer s, Exception e);
}
