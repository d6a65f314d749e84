/*
 * Serves as a hash key for a channel id and SelectionKey pair. Equality checks the id first and
 * then requires the very same key object, compared by reference, and the hash adds the id to the
 * key's hash so equal registrations hash alike.
 */
package com.bravirel.socks;

import java.nio.channels.SelectionKey;

/**
 * Pairs a channel id with its SelectionKey. Two registrations are equal when both
 * the id and the key are the same.
 *
 */

@SuppressWarnings("unused")
class KeyRegistration
{
    KeyRegistration(int id, SelectionKey k)
    {
        channelId = id;
        selectionKey = k;
    }

    public boolean equals(Object o)
    {
        int F = SocketFactory.flag;
        boolean b = ((o instanceof KeyRegistration) && isSameAs((KeyRegistration) o));
        if (F != 0)
        {
            return b;
        }
        else
        if (!(b))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public boolean isSameAs(KeyRegistration kr)
    {
        int F = SocketFactory.flag;
        boolean b = (channelId == kr.channelId);
        if (F != 0)
        {
            return b;
        }
        else
        if (!(b))
        {
            return false;
        }
        else
        if ((selectionKey == kr.selectionKey))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        // A null selectionKey makes this throw NullPointerException, so a registration needs a key
        // before it is hashed.
        return (channelId + selectionKey.hashCode());
    }

    int channelId;
    SelectionKey selectionKey;
}
