package com.bravirel.swing;

/**
 * The source of the state events (load, unload, save, reset, close) that a
 * {@link com.bravirel.g.a.listener.StateListener} receives.
 */
public interface Owner {
}
