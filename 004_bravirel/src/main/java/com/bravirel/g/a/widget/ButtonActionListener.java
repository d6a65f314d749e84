package com.bravirel.g.a.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * {@link ButtonActionListener} forwards {@link ActionEvent} of the wrapped button to its {@link ActionButton}
 */
class ButtonActionListener implements ActionListener {

    private final ActionButton owner;

    /**
     * Private constructor; the package uses the tagged one below.
     * @param owner {@link ActionButton} owner
     */
    private ButtonActionListener(ActionButton owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        owner.onAction();
    }

    ButtonActionListener(ActionButton owner, ButtonTag tag) {
        this(owner);
    }
}
