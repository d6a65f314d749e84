package com.bravirel.spell.ui;

import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTextUI;

class BlinkingCaret extends BasicTextUI.BasicCaret
{
    private final ToggleOwner owner;
    
    public BlinkingCaret(final ToggleOwner toggleOwner) {
        this.owner=toggleOwner;
        this.setBlinkRate(500);
    }
    
    protected void adjustVisibility(final Rectangle rectangle) {
        int mode = BindingContext.flowMode;
        // only scroll to the caret when the owner or its model asks for it
        if (mode == 0 && !ToggleOwner.isActive(this.owner)) {
            if (mode == 0 && !ToggleOwner.getModel(this.owner).isScrollEnabled()) {
                return;
            }
        }
        super.adjustVisibility(rectangle);
    }
}
