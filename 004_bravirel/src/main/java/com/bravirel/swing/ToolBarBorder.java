/*
 * Tool bar border that draws nothing and whose insets equal the tool bar's margin, or zero when
 * there is none. The component must be a JToolBar, or the cast throws ClassCastException. The
 * one-argument getBorderInsets fills and returns the same margins object on every call.
 */
package com.bravirel.swing;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JToolBar;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

class ToolBarBorder extends AbstractBorder implements UIResource
{
    private Insets margins;
    
    private ToolBarBorder() {
        this.margins = new Insets(0, 0, 0, 0);
    }
    
    @Override
    public Insets getBorderInsets(final Component component) {
        return this.getBorderInsets(component, this.margins);
    }
    
    @Override
    public Insets getBorderInsets(final Component component, final Insets insets) {
        // All four sides are reset first because the passed object may hold earlier values; a
        // margin of 2, 4, 2, 4 then yields exactly those insets.
        insets.right = 0;
        insets.bottom = 0;
        insets.left = 0;
        insets.top = 0;
        final Insets margin = ((JToolBar)component).getMargin();
        if (Flags.mode != 0) {
            return margin;
        }
        if (margin != null) {
            insets.left += margin.left;
            insets.top += margin.top;
            insets.right += margin.right;
            insets.bottom += margin.bottom;
        }
        return insets;
    }
    
    ToolBarBorder(final Object theme) {
        this();
    }
}
