/*
 * Keeps the server name and port held by a FieldPanel in step with its two text fields when one of
 * them loses focus. When Settings.flag is zero, only the field that lost focus is checked, and a
 * value is written back and notifyChanged is called only when it differs from the stored one. When
 * the flag is nonzero, both fields are written and reported on every focus loss. Port text that
 * does not parse as an int leaves the stored port unchanged.
 */
package com.bravirel.jbuddy.ui.settings;

import com.bravirel.jbuddy.settings.Settings;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener for the server field and port field.
 */
public class PathFocusListener extends FocusAdapter {
    private final FieldPanel owner;

    protected PathFocusListener(FieldPanel fieldPanel) {
        super();
        owner = fieldPanel;
    }

    /*
     * @see FocusListener#focusLost(FocusEvent)
     */
    public void focusLost(FocusEvent e) {
        // Read once per event, so one call takes the same branches throughout.
        int flag = Settings.flag;

        Object source = e.getSource();
        if (flag != 0 || (source == FieldPanel.getServerField(owner))) {
            String name = FieldPanel.getServerField(owner).getText();
            // Example: stored name "a", field text "b" stores "b" and reports once; equal text
            // reports nothing.
            if (flag != 0 || !name.equals(FieldPanel.getServerName(owner))) {
                FieldPanel.setServerName(owner, name);
                owner.notifyChanged();
            }
        }

        if (flag != 0 || (source == FieldPanel.getPortField(owner))) {
            try {
                int port = Integer.parseInt(FieldPanel.getPortField(owner).getText());
                // Example: field "8080" against stored 80 stores 8080 and notifies; "80" again
                // changes nothing.
                if (flag != 0 || (port != FieldPanel.getPort(owner))) {
                    FieldPanel.setPort(owner, port);
                    owner.notifyChanged();
                }
            } catch (NumberFormatException nfe) {
                // non-numeric input is ignored
            }
        }
    }
}
