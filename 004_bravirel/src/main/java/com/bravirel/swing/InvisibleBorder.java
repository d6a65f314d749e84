/*
 * Border that keeps the space of the border it wraps, since BorderUIResource takes its insets from
 * that border, but paints nothing there.
 */
package com.bravirel.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;

class InvisibleBorder extends BorderUIResource
{
    private final Object owner;
    
    InvisibleBorder(final Object owner, final Border border) {
        super(border);
        this.owner = owner;
    }
    
    @Override
    public void paintBorder(final Component component, final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
    }
}
