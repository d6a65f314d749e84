package com.bravirel.swing;

/**
 * Holds the handler and the source of its actions; an {@link ActionRunner}
 * looks both up each time it runs.
 */
abstract class ActionHost {

    /** Performs the action with the given key for the given source. */
    interface Handler {
        void perform(String key, Object source);
    }

    protected abstract Handler getHandler();

    protected abstract Object getSource();

    static Handler handler(ActionHost host) {
        return host.getHandler();
    }

    static Object source(ActionHost host) {
        return host.getSource();
    }
}
