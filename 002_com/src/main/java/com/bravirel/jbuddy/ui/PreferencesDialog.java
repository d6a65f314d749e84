/*
 * Shows three settings panes in tabs above OK, Cancel and Apply buttons. Opening the dialog loads
 * the stored settings only when it is not already showing, so edits in progress survive a second
 * open. Any pane change enables Apply, and load and save both disable it again. Cancel reloads the
 * panes, OK and Apply save them, and every button except Apply closes the dialog.
 */
package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.bravirel.jbuddy.ui.settings.AppearancePanel;
import com.bravirel.jbuddy.ui.settings.GeneralPanel;
import com.bravirel.jbuddy.ui.settings.PathListPanel;
import com.bravirel.jbuddy.ui.settings.SettingsPanel;

/**
 * The preferences dialog: a pane for the main window and the idle timer, one
 * for the appearance, one for the sounds. OK and Apply store the panes'
 * settings, Cancel puts the stored ones back into the panes.
 */
public class PreferencesDialog extends JDialog implements ActionListener, ChangeListener {
	private final SettingsPanel[] panes;
	private final JButton okButton = new JButton("OK");
	private final JButton cancelButton = new JButton("Cancel");
	private final JButton applyButton = new JButton("Apply");

	PreferencesDialog() {
		setTitle(MainFrame.title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		panes = new SettingsPanel[] { new GeneralPanel(), new AppearancePanel(), new PathListPanel() };
		// Titles pair with panes by index, so both arrays must keep the same order and length.
		String[] titles = { "General", "Appearance", "Sounds" };
		JTabbedPane tabs = new JTabbedPane();
		for (int i = 0; i < panes.length; i++) {
			panes[i].setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
			panes[i].addChangeListener(this);
			tabs.addTab(titles[i], panes[i]);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		buttons.add(applyButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		applyButton.addActionListener(this);
		// Starts disabled because nothing has been edited yet.
		applyButton.setEnabled(false);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		setSize(480, 360);
	}

	public void addListener(WindowListener listener) {
		addWindowListener(listener);
	}

	/** Shows the stored settings, over the parent frame. */
	public void open(Frame parent) {
		// A dialog already on screen keeps its current edits and position.
		if (!isVisible()) {
			load();
			setLocationRelativeTo(parent);
		}
		setVisible(true);
	}

	SettingsPanel[] getPanes() {
		return panes;
	}

	void load() {
		for (int i = 0; i < panes.length; i++) {
			panes[i].load();
		}
		applyButton.setEnabled(false);
	}

	void save() {
		for (int i = 0; i < panes.length; i++) {
			panes[i].save();
		}
		applyButton.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		// Cancel puts the stored settings back into the panes, while OK and Apply store the panes'
		// settings.
		if (e.getSource() == cancelButton) {
			load();
		} else {
			save();
		}
		// OK and Cancel close the dialog, while Apply leaves it open for more edits.
		if (e.getSource() != applyButton) {
			dispose();
		}
	}

	/** A pane's setting was changed by the user. */
	public void stateChanged(ChangeEvent e) {
		// Any reported change enables Apply, even one that restores the stored value.
		applyButton.setEnabled(true);
	}
}
