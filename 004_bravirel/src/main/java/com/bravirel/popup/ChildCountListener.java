package com.bravirel.popup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * On any property change, refreshes the owner from its model's child
 * target when the owner's target has no children.
 */

class ChildCountListener implements PropertyChangeListener
{
    private final TextBinding owner;
    
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (Flags.STRICT || TextBinding.getTarget(owner).getChildCount() == 0)
            owner.refresh(owner.model.getChildTarget());
    }
    
    private ChildCountListener(TextBinding owner)
    {
        this.owner = owner;
    }
    
    ChildCountListener(TextBinding owner, FilterNodeAdapter adapter)
    {
        this(owner);
    }
    
}
