package com.bravirel.swing;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

import com.bravirel.utils.FeatureFlags;

/// A button with a flat appearance whose border is painted only while the
/// button is selected, or pressed and enabled.
///
/// When the flat style is enabled, the button reports an empty border of its
/// insets in all other states.
public class FlatButton extends JButton {
    private static final boolean useFlat = FeatureFlags.isEnabled() && !Flags.isMuted();
    private boolean pressed = false;

    /// Creates a button with no initial appearance.
    public FlatButton() {
        super();
        initButton();
    }

    /// Creates a button using the initial properties as specified by the action.
    /// 
    /// @param a action specifying the properties to set
    /// 
    public FlatButton(Action a) {
        super(a);
        initButton();
    }

    /// Creates a button using the specified icon image, if it exists.
    /// 
    /// @param icon to display
    /// 
    public FlatButton(Icon icon) {
        super(icon);
        initButton();
    }

    /// Creates a button with the specified text.
    /// 
    /// @param text to display
    /// 
    public FlatButton(String text) {
        super(text);
        initButton();
    }

    /// Creates a button with the specified text and a specified icon.
    /// 
    /// @param text to display
    /// @param icon to display
    ///
    public FlatButton(String text, Icon icon) {
        super(text, icon);
        initButton();
    }

    /// Returns the border of the button. When the flat style is enabled and the
    /// button is neither selected nor pressed, an empty border of the button's
    /// insets is returned.
    /// 
    /// @return the border of the button
    /// @see #setBorder
    ///
    @Override
    public Border getBorder() {
        Border border = super.getBorder();
        if (!useFlat || isArmed()) {
            return border;
        }
        Insets insets = getInsets();
        return BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    /// Returns the margin between the button's border and its label.
    /// If the margin is not `null`, the method sets the right and left margins to the
    /// maximum of the top and bottom margins.
    ///
    /// @return the margin between the button's border and its label
    ///
    @Override
    public Insets getMargin() {
        Insets insets = super.getMargin();
        if (insets != null) {
            insets.left = insets.right = Math.max(insets.top, insets.bottom);
        }
        return insets;
    }

    @Override
    public void paintBorder(Graphics g) {
        if (isArmed()) {
            super.paintBorder(g);
        }
    }

    /// Initializes the button's state.
    ///
    private void initButton() {
        addMouseListener(new ButtonMouseHandler(this, null));
        setFocusPainted(false);
        setOpaque(false);
        setRolloverEnabled(true);
    }

    private boolean isArmed() {
        return isSelected() || pressed && isEnabled();
    }

    /// Sets the pressed state of the given button.
    ///
    /// @return the new pressed state
    static boolean setPressed(FlatButton button, boolean pressed) {
        button.pressed = pressed;
        return pressed;
    }
}
