/*
 * In mode 0 with useCustomBorder true, the border shows only while isHighlighted holds, meaning
 * the button is selected or is both enabled and marked highlighted through setHighlighted. At
 * other times getBorder hands back an empty border of the same insets, so the button keeps its
 * size, and paintBorder skips painting.
 */
package com.bravirel.swing;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

import com.bravirel.utils.FeatureFlags;

/**
 * A toggle button that paints its border only while it is selected or
 * highlighted.
 */
public class FlatToggleButton extends JToggleButton {

    /**
     * False when feature flags are off or native borders are present; in mode 0 getBorder then
     * returns the real border unchanged.
     */
    private static final boolean useCustomBorder = FeatureFlags.isEnabled() && !Flags.hasNativeBorders();

    /** Holds a boolean state which indicates whether this button is pressed. */
    private boolean highlighted = false;

    public FlatToggleButton() {
        super();
        this.initButton();
    }

    public FlatToggleButton(final Icon anIcon) {
        super(anIcon);
        this.initButton();
    }

    @Override
    public Border getBorder() {
        final int mode = Flags.mode;
        final Border border = super.getBorder();
        boolean keepBorder = FlatToggleButton.useCustomBorder;
        if (mode == 0) {
            if (!keepBorder) {
                return border;
            }
            keepBorder = this.isHighlighted();
        }
        if (keepBorder) {
            return border;
        }
        // An empty border with the current insets keeps the layout size unchanged while the border
        // is hidden.
        final Insets insets = this.getInsets();
        return BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    @Override
    public Insets getMargin() {
        final int mode = Flags.mode;
        final Insets margin = super.getMargin();
        if (mode == 0 && margin != null) {
            // Makes the horizontal margin equal to the larger vertical one: top 2 and bottom 3
            // give left and right 3.
            margin.left = margin.right = Math.max(margin.top, margin.bottom);
        }
        return margin;
    }

    @Override
    public void paintBorder(final Graphics g) {
        final int mode = Flags.mode;
        if (mode != 0 || this.isHighlighted()) {
            super.paintBorder(g);
        }
    }

    private void initButton() {
        // Configure this button for mouse rollover and other settings
        this.addMouseListener(new FocusMouseListener(this, null));
        this.setFocusPainted(false);
        this.setOpaque(false);
        this.setRolloverEnabled(true);
    }

    private boolean isHighlighted() {
        final int mode = Flags.mode;
        final boolean selected = this.isSelected();
        if (mode != 0) {
            return selected;
        }
        // Highlight counts only while enabled, so a disabled button shows a border only when
        // selected.
        return selected || (this.highlighted && this.isEnabled());
    }

    static boolean setHighlighted(final FlatToggleButton button, final boolean highlighted) {
        button.highlighted = highlighted;
        return highlighted;
    }
}
