/*
 * Turns preference events into window synchronisation: a changed preference attaches the event
 * key, cast to ManagedWindow, to a PreferencesSync, and a removed one detaches it.
 */
package com.bravirel.popup;

import com.bravirel.spell.ui.view.popup.event.PreferenceAdapter;
import com.bravirel.spell.ui.view.popup.event.PreferenceEvent;

class ActionListenerAdapter extends PreferenceAdapter
{
    private final PreferencesSync sync;
    
    private ActionListenerAdapter(final PreferencesSync sync) {
        super();
        this.sync = sync;
    }
    
    @Override
    public void preferenceRemoved(final PreferenceEvent event) {
        this.sync.detach((ManagedWindow) event.getKey(), Boolean.TRUE.equals(event.getValue()));
    }
    
    @Override
    public void preferenceChanged(final PreferenceEvent event) {
        this.sync.attach((ManagedWindow) event.getKey());
    }
    
    ActionListenerAdapter(final PreferencesSync preferencesSync, final UpdateRunnable updateRunnable) {
        this(preferencesSync);
    }
}
