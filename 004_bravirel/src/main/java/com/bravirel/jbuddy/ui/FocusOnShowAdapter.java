/*
 * Listens for its component becoming visible and then moves keyboard focus to the input field of
 * the owning panel's content.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FocusOnShowAdapter extends ComponentAdapter {

    private final DialogPanel owner;

    FocusOnShowAdapter(DialogPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void componentShown(ComponentEvent event) {
        // Runs on every show event, not only the first, so focus returns to the field each time.
        DialogPanel.getContent(owner).inputField.requestFocus();
    }

}
