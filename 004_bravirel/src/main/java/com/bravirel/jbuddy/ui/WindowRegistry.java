package com.bravirel.jbuddy.ui;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

/**
 * The open windows, each under a key (such as the buddy it shows); a window
 * leaves the registry when it closes.
 */
class WindowRegistry {
    private final Map windows = new HashMap();

    Window get(Object key) {
        synchronized (windows) {
            return (Window) windows.get(key);
        }
    }

    void put(Object key, Window window) {
        synchronized (windows) {
            windows.put(key, window);
        }
        window.addWindowListener(new WindowCloseCleaner(this));
    }

    static Map getWindows(WindowRegistry registry) {
        return registry.windows;
    }
}
