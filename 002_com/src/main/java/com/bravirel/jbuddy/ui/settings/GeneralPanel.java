/*
 * Edits the main window's flags and the idle timer. load copies the values from AppContext into
 * the controls, and save writes the controls back. Every checkbox click or spinner change calls
 * notifyChanged, so the dialog learns that there are unsaved edits. The minutes spinner is enabled
 * only while the timer box is ticked.
 */
package com.bravirel.jbuddy.ui.settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.bravirel.jbuddy.settings.AppContext;
import com.bravirel.jbuddy.ui.config.Settings;

/**
 * The main window's settings (always on top, end the program when it is
 * closed, hide it when it is minimized) and the idle timer (away after so many
 * idle minutes).
 */
public class GeneralPanel extends SettingsPanel implements ActionListener, ChangeListener {
    private final JCheckBox alwaysOnTopBox = new JCheckBox("Keep the main window on top");
    private final JCheckBox exitOnCloseBox = new JCheckBox("Closing the main window ends the program");
    private final JCheckBox hideOnMinimizeBox = new JCheckBox("Hide the main window when it is minimized");
    private final JCheckBox timerBox = new JCheckBox("Set the connections away after idle minutes:");
    /**
     * The spinner takes whole minutes from 1 to 999 in steps of 1, and starts at 10 until load
     * sets it.
     */
    private final JSpinner minutesField = new JSpinner(new SpinnerNumberModel(10, 1, 999, 1));

    public GeneralPanel() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1;
        c.insets = new Insets(2, 0, 2, 0);
        add(alwaysOnTopBox, c);
        add(exitOnCloseBox, c);
        add(hideOnMinimizeBox, c);
        // The larger top inset sets the timer controls apart from the three window flags.
        c.insets = new Insets(12, 0, 2, 0);
        add(timerBox, c);
        // The left inset of 24 indents the spinner under its checkbox.
        c.insets = new Insets(2, 24, 2, 0);
        add(minutesField, c);
        // This empty label takes all the spare height, which keeps the controls at the top of the
        // pane.
        c.weighty = 1;
        add(new JLabel(), c);
        alwaysOnTopBox.addActionListener(this);
        exitOnCloseBox.addActionListener(this);
        hideOnMinimizeBox.addActionListener(this);
        timerBox.addActionListener(this);
        minutesField.addChangeListener(this);
        // load runs after the listeners are attached. setSelected fires no action events, but a
        // stored value that differs from the spinner's current value fires stateChanged and so
        // calls notifyChanged.
        load();
    }

    public void load() {
        Settings frame = AppContext.getInstance().getFrameSettings();
        alwaysOnTopBox.setSelected(frame.isAlwaysOnTop());
        exitOnCloseBox.setSelected(frame.isExitOnClose());
        hideOnMinimizeBox.setSelected(frame.isHideOnMinimize());
        timerBox.setSelected(AppContext.getInstance().isTimerEnabled());
        // Stored values below 1 are raised to 1, the spinner's minimum. For example, a stored 0
        // shows as 1.
        minutesField.setValue(Integer.valueOf(Math.max(1, AppContext.getInstance().getTimerMinutes())));
        minutesField.setEnabled(timerBox.isSelected());
    }

    public void save() {
        Settings frame = AppContext.getInstance().getFrameSettings();
        frame.setAlwaysOnTop(alwaysOnTopBox.isSelected());
        frame.setExitOnClose(exitOnCloseBox.isSelected());
        frame.setHideOnMinimize(hideOnMinimizeBox.isSelected());
        AppContext.getInstance().setTimerEnabled(timerBox.isSelected());
        AppContext.getInstance().setTimerMinutes(((Number) minutesField.getValue()).intValue());
    }

    public void actionPerformed(ActionEvent e) {
        // Any of the four checkboxes lands here, so the spinner's enabled state is re-synced with
        // the timer box on every click.
        minutesField.setEnabled(timerBox.isSelected());
        notifyChanged();
    }

    public void stateChanged(ChangeEvent e) {
        notifyChanged();
    }
}
