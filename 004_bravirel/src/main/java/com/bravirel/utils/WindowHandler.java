package com.bravirel.utils;

import java.awt.Window;

/**
 * Told of a window that was activated or closed (through a
 * {@link WindowEventListener}).
 */
interface WindowHandler {
    void handleWindow(Window window) throws Exception;
}
