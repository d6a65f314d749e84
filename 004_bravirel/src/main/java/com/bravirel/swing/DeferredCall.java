package com.bravirel.swing;

/**
 * Runnable that passes an action and a flag on to its handler.
 */
class DeferredCall implements Runnable
{
    private final ActionHandler handler;
    private final String action;
    private final boolean shiftDown;

    DeferredCall(final ActionHandler handler, final String action, final boolean shiftDown)
    {
        this.handler = handler;
        this.action = action;
        this.shiftDown = shiftDown;
    }

    public void run()
    {
        handler.handleAction(action, shiftDown);
    }
}
