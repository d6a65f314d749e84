package com.bravirel.swing;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPopupMenu;

import com.bravirel.jbuddy.html.CharPosition;

/**
 * The popup of a colour button (the popup menu of an {@link ActionController}):
 * a swatch ({@link Source}) for each colour that a message's colour codes carry
 * (<code>jbuddy.html.CharPosition</code>), eight to a row, and below them an
 * entry of the current colour that opens a colour chooser. Before it shows,
 * the swatch of the current colour is highlighted, or the chooser entry when
 * no swatch has it ({@link PopupVisibilityListener}).
 */
public class SwatchPanel extends JPopupMenu {
    private static final int columns = 8;

    /** The colour the popup is opened with; the chooser entry shows it. */
    Color defaultColor = Color.black;

    SwatchPanel(ActionController controller) {
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        int index = 0;
        for (; CharPosition.toColor(index) != -1; index++) {
            constraints.gridx = index % columns;
            constraints.gridy = index / columns;
            add(new Source(this, controller, new Color(CharPosition.toColor(index)), null), constraints);
        }
        constraints.gridx = 0;
        constraints.gridy = (index + columns - 1) / columns;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        add(new Source(this, controller, null, "Other colour..."), constraints);
        addPopupMenuListener(new PopupVisibilityListener(this, null));
    }
}
