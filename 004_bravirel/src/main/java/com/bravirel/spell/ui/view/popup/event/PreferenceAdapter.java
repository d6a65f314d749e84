package com.bravirel.spell.ui.view.popup.event;

import com.bravirel.popup.events.Reader2;
import com.bravirel.popup.events.Writer2;

/**
 * Receives the windows a window manager opens (as keys changed) and lets go (as
 * keys removed). Each method does nothing.
 */
public abstract class PreferenceAdapter implements Writer2 {

    public void enqueue(Reader2 event) {
        preferenceChanged(event);
    }

    public void schedule(Reader2 event) {
        preferenceRemoved(event);
    }

    public void preferenceChanged(PreferenceEvent event) {
    }

    public void preferenceRemoved(PreferenceEvent event) {
    }
}
