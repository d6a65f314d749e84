/*
 * Routes clicks from a dialog panel's buttons to the matching static operations on Dialogs. It
 * compares the event source against each button of the panel returned by Dialogs.getPanel(owner),
 * and it looks that panel up again for every comparison. The checks run in a fixed order and
 * return on the first match, so a source that matches no button is ignored.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener4 implements ActionListener {


    /**
     * Dialog that every click is resolved against, both for its panel's buttons and for the
     * operations invoked.
     */
    private final Dialogs owner;
    
    ButtonActionListener4(Dialogs owner) {
        this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();

        if(o == Dialogs.getPanel(owner).okButton) {
            Dialogs.accept(owner);
            return;
        }

        if(o == Dialogs.getPanel(owner).cancelButton) {
            Dialogs.cancel(owner);
            return;
        }

        if(o == Dialogs.getPanel(owner).addButton) {
            String name = (String) Dialogs.getPanel(owner).availableList.getSelectedValue();

            // With no selection in the available list, the click does nothing.
            if(name != null) {
                Dialogs.addEntry(owner, name);
            }
            return;
        }

        if(o == Dialogs.getPanel(owner).removeButton) {
            String name = (String) Dialogs.getPanel(owner).selectedList.getSelectedValue();

            // Likewise, a remove click with no selection in the selected list is ignored.
            if(name != null) {
                Dialogs.removeEntry(owner, name);
            }
            return;
        }

        if(o == Dialogs.getPanel(owner).resetButton) {
            Dialogs.reset(owner);
            // Reset always leaves the apply button enabled, whatever its state was before.
            Dialogs.getPanel(owner).applyButton.setEnabled(true);
            return;
        }

        if(o == Dialogs.getPanel(owner).applyButton) {
            Dialogs.apply(owner);
            return;
        }

        if(o == Dialogs.getPanel(owner).clearButton) {
            Dialogs.clear(owner);
            return;
        }

        if(o == Dialogs.getPanel(owner).closeButton) {
            Dialogs.close(owner);
        }
    }
}
