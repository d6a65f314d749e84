package com.bravirel.jbuddy.ui;

import java.awt.Frame;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

/**
 * The preferences dialog. Its screens are added by the preferences panes.
 */
public class PreferencesDialog extends JDialog {

	PreferencesDialog() {
		setTitle(MainFrame.title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(480, 360);
	}

	public void addListener(WindowListener listener) {
		addWindowListener(listener);
	}

	public void open(Frame parent) {
		setLocationRelativeTo(parent);
		setVisible(true);
	}
}
