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
    
    BotParameter getParameter(final String s) {
        return (BotParameter)this.parameters.get(s);
    }
    
    String getValue(final String s) {
        return (String)this.values.get(s);
    }
    
    Object getObject(final String s) {
        return this.objects.get(s);
    }
    
    String getText(final String s) {
        return (String)this.texts.get(s);
    }
    
    void putParameter(final BotParameter botParameter, final String o, final BotValueText botValueText) {
        final String name = botParameter.name;
        this.parameters.put(name, botParameter);
        this.values.put(name, o);
        this.objects.put(name, botValueText.getValue());
        this.texts.put(name, botValueText.getText());
    }
    
    void putAll(final BotParameterStore botParameterStore) {
        this.parameters.putAll(botParameterStore.parameters);
        this.objects.putAll(botParameterStore.objects);
        this.values.putAll(botParameterStore.values);
        this.texts.putAll(botParameterStore.texts);
    }
    
    public Object clone() {
        final BotParameterStore botParameterStore = new BotParameterStore();
        botParameterStore.putAll(this);
        return botParameterStore;
    }
}
