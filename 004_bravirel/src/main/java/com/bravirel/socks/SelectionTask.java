package com.bravirel.socks;

/**
 * SelectionTask is a Runnable that hands a single key registration and its
 * SelectorHandler back to the parent SelectorServer for processing, reporting
 * any exception to the server's error listeners.
 *
 */

class SelectionTask
        implements Runnable
{
    /**
     * Constructor.
     *
     * @param s  Parent SelectorServer to main thread.
     * @param r  The KeyRegistration that contains the selected key.
     * @param sh SelectorHandler that will process key events.
     */
    SelectionTask(SelectorServer s, KeyRegistration r,
                  SelectorHandler sh)
    {
        server = s;
        registration = r;
        handler = sh;
    }

    /**
     * Runnable implementation. Called to process a single Selection Key registration
     * if a selection event has occurred.
     */
    public void run()
    {
        try
        {
            SelectorServer.processKey(server, registration,
                    handler);
        }
        catch (Exception e)
        {
            server.errorListeners.fireError(e);
        }
    }

    KeyRegistration registration;
    SelectorHandler handler;

    private final SelectorServer server;
}
