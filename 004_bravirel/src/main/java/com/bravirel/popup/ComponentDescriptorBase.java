/*
 * Subclasses supply a label, a key and a ComponentView model.
 */
package com.bravirel.popup;

public abstract class ComponentDescriptorBase
{
    public abstract String getLabel();
    
    public abstract String getKey();
    
    public abstract ComponentView getModel();
    
}
