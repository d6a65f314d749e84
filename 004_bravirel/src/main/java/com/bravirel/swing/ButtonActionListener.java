/*
 * Routes button clicks on a LogTask to the matching handler: the event source is compared against
 * the first, second and third buttons the owner exposes, in that order, and the first match runs
 * its handler and stops. A click from any other source does nothing.
 */
package com.bravirel.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class ButtonActionListener implements ActionListener
{
    private final LogTask owner;
    
    private ButtonActionListener(final LogTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        final int f = Flags.mode;
        final Object source = actionEvent.getSource();
        JButton button = LogTask.firstButton(this.owner);
        if (f == 0) {
            if (source == button) {
                LogTask.onFirstButton(this.owner);
                return;
            }
            button = LogTask.secondButton(this.owner);
            if (source == button) {
                LogTask.onSecondButton(this.owner);
                return;
            }
            button = LogTask.thirdButton(this.owner);
        }
        if (source == button) {
            LogTask.onThirdButton(this.owner);
        }
    }
    
    /**
     * Package-level route to the private constructor; the second argument is ignored.
     */
    ButtonActionListener(final LogTask owner, final Object marker) {
        this(owner);
    }
}
