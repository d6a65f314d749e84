package com.bravirel.swing;

/**
 * Carries out a named action; a {@link DeferredCall} hands it on later,
 * with whether Shift was held.
 */
interface ActionHandler {
    void handleAction(String action, boolean shiftDown);
}
