/*
 * Copies edits from a SettingsPanel's inputs into the panel's settings. In mode 0, events are
 * ignored while the panel is adjusting, and the event source selects a branch. Each branch sets
 * the adjusting flag around its settings update so that change events raised by that update are
 * dropped. The name and mode branches then call refresh, as does the count branch after a valid
 * count.
 */
package com.bravirel.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SettingsChangeListener
    implements ChangeListener
{

    private final SettingsPanel panel;


    SettingsChangeListener(SettingsPanel panel) {

        this.panel = panel;

        return;
    }


    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent e) {

        Object  source = panel;
        if ( ConfigFlags.mode == 0 ) {
            if ( SettingsPanel.isAdjusting(panel) ) {
                return;
            }
            source = e.getSource();
        }

        if ( source == panel.nameInput ) {
            String value = panel.nameInput.getText();
            // An empty name is ignored and the settings keep their old name.
            if ( value.length() == 0 ) {
                return;
            }
            SettingsPanel.setAdjusting(panel, true);
            panel.settings.setName(value);
            SettingsPanel.setAdjusting(panel, false);
            panel.refresh();

            return;
        }

        if ( source == panel.pathInput ) {
            // The selected mode index sets two flags: 0 gives neither, 1 only hidden, 2 only
            // enabled, and 3 both; -1 means nothing is selected.
            int option = panel.modeBox.getSelectedIndex();
            if ( option == -1 ) {
                return;
            }
            boolean enabled = option == 2 || option == 3;
            boolean hidden = option == 1 || option == 3;
            SettingsPanel.setAdjusting(panel, true);
            panel.settings.setEnabled(enabled);
            panel.settings.setHidden(hidden);
            SettingsPanel.setAdjusting(panel, false);
            panel.refresh();

            return;
        }

        if ( source == panel.countInput ) {
            try {
                // The trimmed text must parse to a value above zero; "0", "-3" or "abc" fall
                // through to the restore below.
                int value = Integer.parseInt(panel.countInput.getText().trim());
                if ( value > 0 ) {
                    SettingsPanel.setAdjusting(panel, true);
                    panel.settings.setLimit(value);
                    SettingsPanel.setAdjusting(panel, false);

                    panel.refresh();

                    return;
                }
            } catch ( NumberFormatException nfe ) {
                // fall through
            }

            // invalid count: restore the text from the selected choice
            SettingsPanel.setAdjusting(panel, true);
            // The restore runs under the adjusting flag, so the change event from setText is
            // ignored. The selected choice must be a String.
            panel.countInput.setText((String) panel.choiceList.getSelectedValue());
            SettingsPanel.setAdjusting(panel, false);
        }

        return;
    }


}
