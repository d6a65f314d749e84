package com.bravirel.swing;

import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A
 * {@link WindowAdapter} that removes a given {@link ActionListener} from an
 * {@link OptionDialog} when the {@link OptionDialog} is closed.
 */
class CloseActionListenerAdapter extends WindowAdapter {

    private final OptionDialog owner;

    private final ActionListener listener;

    /**
     * Creates a new adapter that will remove the given
     * {@link ActionListener} from the given
     * {@link OptionDialog}
     * when it is closed.
     *
     * @param owner The dialog to remove the
     *        {@link ActionListener} from.
     * @param listener The {@link ActionListener} to remove from the
     *        {@link OptionDialog}.
     */
    CloseActionListenerAdapter(final OptionDialog owner, final ActionListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void windowClosed(final WindowEvent e) {
        this.owner.removeActionListener(this.listener);
        this.owner.removeWindowListener(this);
    }
}
