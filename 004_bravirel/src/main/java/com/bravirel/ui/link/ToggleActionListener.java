/*
 * Mirrors a toggle button's selected state into its binding's context under the binding's value,
 * then returns focus to the binding's focus context.
 */
package com.bravirel.ui.link;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener
{
    private final ToggleButtonBinding owner;

    private ToggleActionListener (ToggleButtonBinding owner)
    {
        this.owner = owner;
    }


    // implement ActionListener
    public void actionPerformed (ActionEvent e)
    {
        boolean isSelected =
                owner.getToggleButton().isSelected();

        ToggleButtonBinding.contextOf(owner)
                .setToggled(owner.value, isSelected);
        
        ToggleButtonBinding.focusContextOf(owner)
                .grabFocus();
    }

    /**
     * Tag value is ignored; it only limits construction to this package.
     */
    ToggleActionListener (ToggleButtonBinding owner, ToggleAccessTag tag)
    {
        this(owner);
    }

}
