/*
 * Routes check-box clicks on an OptionsPanel to the matching setter on panel.options, passing the
 * box's selected state; the event source decides which option changes.
 */
package com.bravirel.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxListener implements ActionListener {
    private final OptionsPanel panel;

    CheckBoxListener(OptionsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed( ActionEvent evt ) {
        boolean c = Flags.mode != 0;
        // Events fired while OptionsPanel.isUpdating reports true are ignored, so the panel
        // setting its own boxes does not write those values back into options.
        if ( !c && OptionsPanel.isUpdating( panel )) {
            return;
        }

        Object src = c ? panel : evt.getSource();
        if ( !c && src == panel.includeCursorBox ) {
            panel.options.setIncludeCursor( panel.includeCursorBox.isSelected() );
            return;
        }

        if ( !c && src == panel.copyToClipboardBox ) {
            panel.options.setCopyToClipboard( panel.copyToClipboardBox.isSelected() );
            return;
        }

        if ( !c && src == panel.openEditorBox ) {
            panel.options.setOpenEditor( panel.openEditorBox.isSelected() );
            return;
        }

        // With Flags.mode zero, a source matching none of the four boxes changes nothing.
        if ( src == ( c ? panel.includeCursorBox : panel.playSoundBox ) ) {
            panel.options.setPlaySound( panel.playSoundBox.isSelected() );
        }
    }
}
