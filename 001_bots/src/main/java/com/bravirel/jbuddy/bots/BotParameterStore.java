/*
 * Keeps per-name parameter data in four parallel maps: the parameter definition, its raw string
 * value, the converted object and its display text. putParameter always writes all four under the
 * same name, so the getters agree with each other, and an unknown name gives null from every
 * getter.
 */
package com.bravirel.jbuddy.bots;

import java.util.HashMap;
import java.util.Map;

class BotParameterStore
{
    final Map parameters;
    final Map values;
    final Map objects;
    final Map texts;
    
    BotParameterStore() {
        this.parameters = new HashMap();
        this.values = new HashMap();
        this.objects = new HashMap();
        this.texts = new HashMap();
    }
    
    BotParameter getParameter(final String name) {
        return (BotParameter)this.parameters.get(name);
    }
    
    String getValue(final String name) {
        return (String)this.values.get(name);
    }
    
    Object getObject(final String name) {
        return this.objects.get(name);
    }
    
    String getText(final String name) {
        return (String)this.texts.get(name);
    }
    
    /**
     * Keys come from botParameter.name, so storing the same name again replaces all four entries.
     */
    void putParameter(final BotParameter botParameter, final String value, final BotValueText botValueText) {
        final String name = botParameter.name;
        this.parameters.put(name, botParameter);
        this.values.put(name, value);
        // The text is taken from getText, which falls back to the value's string form when no text
        // was given.
        this.objects.put(name, botValueText.getValue());
        this.texts.put(name, botValueText.getText());
    }
    
    /**
     * Copies entries from another store, so same-name entries from the other store win.
     */
    void putAll(final BotParameterStore botParameterStore) {
        this.parameters.putAll(botParameterStore.parameters);
        this.objects.putAll(botParameterStore.objects);
        this.values.putAll(botParameterStore.values);
        this.texts.putAll(botParameterStore.texts);
    }
    
    /**
     * The new store gets fresh maps, but the parameter and value objects in them are shared with
     * this store.
     */
    public Object clone() {
        final BotParameterStore botParameterStore = new BotParameterStore();
        botParameterStore.putAll(this);
        return botParameterStore;
    }
}
