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
        if (Flags.STRICT || TextBinding.getPageHandler(owner).getChildCount() == 0)
            owner.refresh(owner.options.isAutoExpand());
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
