package com.bravirel.spell.ui.view.popup.event;

import java.util.EventObject;

/** A key of a store and its value, told to the store's listeners. */
public class PreferenceEvent extends EventObject {
    private final Object key;
    private final Object value;

    public PreferenceEvent(Object source, Object key, Object value) {
        super(source);
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
