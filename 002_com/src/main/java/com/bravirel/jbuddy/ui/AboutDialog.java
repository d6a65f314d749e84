package com.bravirel.jbuddy.ui;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * The about box: the program's title.
 */
class AboutDialog extends JDialog {

	AboutDialog() {
		setTitle(MainFrame.title);
		JLabel label = new JLabel(MainFrame.title);
		label.setBorder(BorderFactory.createEmptyBorder(24, 24, 24, 24));
		getContentPane().add(label);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
}
