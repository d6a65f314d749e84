package com.bravirel.socks;

import java.nio.channels.SelectionKey;

/**
 * NoOpSelectorHandler is an implementation of the SelectorHandler interface that simply does
 * nothing when selection events are received. This is handy in cases where only a few methods
 * are implemented from the interface.
 *
 */

@SuppressWarnings("unused")
public class NoOpSelectorHandler implements SelectorHandler
{
    /**
     * @param s Parent SelectorServer.
     * @param k Selection Key which has been accepted.
     */
    public void onAccept(SelectorServer s, SelectionKey k) throws Exception
    {
    }

    /**
     * @param s Parent SelectorServer.
     * @param k Selection Key which has been marked connectable
     */
    public void onConnect(SelectorServer s, SelectionKey k) throws Exception
    {
    }

    /**
     * @param s Parent SelectorServer.
     * @param k Selection Key which has been marked readable
     */
    public void onRead(SelectorServer s, SelectionKey k) throws Exception
    {
    }

    /**
     * @param s Parent SelectorServer.
     * @param k Selection Key which has been marked writable
     */
    public void onWrite(SelectorServer s, SelectionKey k) throws Exception
    {
    }
}
