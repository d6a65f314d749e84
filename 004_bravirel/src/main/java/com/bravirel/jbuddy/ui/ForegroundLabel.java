/*
 * A JLabel whose foreground colour comes from the given source instead of its own setting; in mode
 * 0 it falls back to the label's own colour when no source was given.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Color;

import javax.swing.JLabel;

import com.bravirel.jbuddy.config.Settings;

class ForegroundLabel extends JLabel {

    private final ForegroundSource owner;

    ForegroundLabel(ForegroundSource owner) {
        this.owner = owner;
    }

    @Override
    public Color getForeground() {
        ForegroundSource owner = this.owner;
        // Under any other mode the source is asked directly, with no null check.
        if (Settings.mode == 0) {
            if (owner == null) return super.getForeground();
            owner = this.owner;
        }
        return owner.getForeground();
    }

}
