/*
 * When its timer fires, this hides the popup at once by calling hidePopup with the delay flag off,
 * which also clears the stored popup.
 */
package com.bravirel.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideTimerListener implements ActionListener {
    private final FrameWithCommand owner;
    BaseCommand command;

    HideTimerListener(FrameWithCommand command2, BaseCommand base) {
        owner = command2;
        command = base;
    }

    public void actionPerformed(ActionEvent e) {
        owner.hidePopup(command, false);
    }
}
