package com.bravirel.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An {@link ActionListener} that sets a flag to <code>true</code> when an
 * action is performed.
 */
class FlagSettingActionListener implements ActionListener {

    private final OptionDialog owner;

    private final boolean[] flag;

    /**
     * Creates a new {@link FlagSettingActionListener} that will set the given
     * boolean flag to <code>true</code> when an action is performed.
     *
     * @param owner The {@link OptionDialog} with which this
     *        {@link ActionListener} is associated.
     * @param flag A one-element array containing a boolean flag to set to
     *        <code>true</code> when an action is performed.
     */
    FlagSettingActionListener(final OptionDialog owner, final boolean[] flag) {
        super();
        this.owner = owner;
        this.flag = flag;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(final ActionEvent e) {
        this.flag[0] = true;
    }
}
