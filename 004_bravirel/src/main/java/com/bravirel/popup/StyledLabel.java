package com.bravirel.popup;

import javax.swing.JLabel;

/** A label of a renderer, set back to its renderer's font and colour for each cell. */
class StyledLabel extends JLabel {
    private final ComponentView owner;

    StyledLabel(ComponentView owner) {
        this.owner = owner;
    }

    /** Clears the text and icon and takes the renderer's font and colour. */
    void reset() {
        setText(null);
        setIcon(null);
        setFont(owner.getFont());
        setForeground(owner.getForeground());
    }
}
