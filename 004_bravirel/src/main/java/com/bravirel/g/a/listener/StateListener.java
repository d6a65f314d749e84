/*
 * Declares five state callbacks, each receiving an ErrorEvent whose message and cause may be null.
 */
package com.bravirel.g.a.listener;

/**
 * Listener for state events
 */
public interface StateListener {
    public void onLoad(ErrorEvent event);
    public void onUnload(ErrorEvent event);
    public void onSave(ErrorEvent event);
    public void onReset(ErrorEvent event);
    public void onClose(ErrorEvent event);
}
