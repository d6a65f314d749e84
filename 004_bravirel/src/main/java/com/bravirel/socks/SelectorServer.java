package com.bravirel.socks;

import java.nio.channels.SelectionKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The parent of {@link SelectionTask}s: it hands a selected key to its
 * {@link SelectorHandler} by the operations the key is ready for, and tells its
 * registered {@link ErrorListener}s of a key that could not be handled.
 */
public class SelectorServer
{
    final ErrorListeners errorListeners = new ErrorListeners();

    public void addErrorListener(ErrorListener l)
    {
        errorListeners.add(l);
    }

    static void processKey(SelectorServer s, KeyRegistration r, SelectorHandler sh)
            throws Exception
    {
        SelectionKey k = r.selectionKey;
        if (k.isValid() && k.isAcceptable())
        {
            sh.onAccept(s, k);
        }
        if (k.isValid() && k.isConnectable())
        {
            sh.onConnect(s, k);
        }
        if (k.isValid() && k.isReadable())
        {
            sh.onRead(s, k);
        }
        if (k.isValid() && k.isWritable())
        {
            sh.onWrite(s, k);
        }
    }

    /** The registered error listeners of this server. */
    final class ErrorListeners
    {
        private final List listeners = new ArrayList();

        synchronized void add(ErrorListener l)
        {
            listeners.add(l);
        }

        void fireError(Exception e)
        {
            List copy;
            synchronized (this)
            {
                copy = new ArrayList(listeners);
            }
            for (Iterator i = copy.iterator(); i.hasNext();)
            {
                ((ErrorListener) i.next()).onError(SelectorServer.this, e);
            }
        }
    }
}
