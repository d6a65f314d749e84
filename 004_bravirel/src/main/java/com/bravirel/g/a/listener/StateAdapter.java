/*
 * No-op StateListener; a subclass can override only the callbacks it needs.
 */
package com.bravirel.g.a.listener;

/**
 * {@link StateListener} that ignores all state events
 */
public class StateAdapter implements StateListener {
    public void onLoad(ErrorEvent event) {
    }

    public void onUnload(ErrorEvent event) {
    }

    public void onSave(ErrorEvent event) {
    }

    public void onReset(ErrorEvent event) {
    }

    public void onClose(ErrorEvent event) {
    }
}
