/*
 * A toolbar separator whose orientation follows its owning toolbar and whose width can be fixed.
 * In mode 0, getOrientation returns the opposite of the toolbar's orientation. If reading the
 * toolbar throws, it falls back to the separator's own orientation. A positive preferredWidth
 * replaces the preferred width. Minimum size always matches preferred size, and in mode 0 so does
 * maximum size.
 */
package com.bravirel.ui;

import java.awt.Dimension;

import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ToolbarSeparator
    extends JToolBar.Separator
{

    private final JToolBar             source;
    private int                       preferredWidth;


    public ToolbarSeparator(JToolBar source, Dimension size) {

        super(size);

        this.source = source;

        return;
    }


    public int getOrientation() {
        try {
            int orientation = source.getOrientation();
            // a separator runs across the orientation of its owner
            if ( ConfigFlags.mode == 0 ) {
                if ( orientation == SwingConstants.HORIZONTAL ) {
                    orientation = SwingConstants.VERTICAL;
                } else {
                    orientation = SwingConstants.HORIZONTAL;
                }
            }
            return orientation;
        } catch ( Exception e ) {
            // For example, a null toolbar throws NullPointerException and lands here.
            return super.getOrientation();
        }
    }

    public Dimension getPreferredSize() {

        Dimension preferred = super.getPreferredSize();
        // Zero or a negative width keeps the width computed by the superclass.
        if ( preferredWidth > 0 ) {
            preferred.width = preferredWidth;
        }

        return preferred;
    }

    public Dimension getMaximumSize() {
        if ( ConfigFlags.mode == 0 && preferredWidth > 0 ) {
            return getPreferredSize();
        }
        return super.getMaximumSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }


    /**
     * @param separator The separator to update.
     * @param _preferredWidth The preferredWidth to set.
     * @return Returns the width that was set.
     */
    public static int setPreferredWidth(ToolbarSeparator separator, int _preferredWidth) {
        // The width is returned, so a caller can use it in the same expression.
        separator.preferredWidth = _preferredWidth;
        return _preferredWidth;
    }


}
