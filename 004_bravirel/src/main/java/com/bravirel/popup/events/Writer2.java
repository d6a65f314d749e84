package com.bravirel.popup.events;

/** Told when a window manager opens a window and when it lets one go. */
public interface Writer2 {

    void enqueue(Reader2 event);

    void schedule(Reader2 event);
}
