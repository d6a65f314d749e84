package com.bravirel.socks;

import java.nio.channels.SelectionKey;

/**
 * Simple Interface to implement for objects that wish to receive selection events
 *
 */
public interface SelectorHandler
{
    /**
     * Called when a Selection Key is detected to have been accepted.
     *
     * @param s Parent SelectorServer.
     * @param k Selection Key which has been accepted.
     */
    public void onAccept(SelectorServer s, SelectionKey k)
            throws Exception;

    /**
     * Called when a Selection Key is detected to have been marked connectable.
     *
     * @param s Parent SelectorServer.
     * @param k Selection Key which has been marked connectable
     */
    public void onConnect(SelectorServer s, SelectionKey k)
            throws Exception;

    /**
     * Called when a Selection Key is detected to have been marked readable.
     *
     * @param s Parent SelectorServer.
     * @param k Selection Key which has been marked readable
     */
    public void onRead(SelectorServer s, SelectionKey k)
            throws Exception;

    /**
     * Called when a Selection Key is detected to have been marked writable.
     *
     * @param s Parent SelectorServer.
     * @param k Selection Key which has been marked writable
     */
    public void onWrite(SelectorServer s, SelectionKey k)
            throws Exception;
}
