/*
 * A small start-up window with one line of text above a progress bar, centred on the screen.
 * Callers update it through setMessage and setProgress.
 */
package com.bravirel.jbuddy.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * The window shown while the messenger starts: a message and a progress bar.
 */
class SplashScreen extends JWindow {
	private final JLabel message = new JLabel(MainFrame.title);
	private final JProgressBar progress = new JProgressBar();

	SplashScreen() {
		JPanel panel = new JPanel(new BorderLayout(0, 6));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		panel.add(message, BorderLayout.CENTER);
		panel.add(progress, BorderLayout.SOUTH);
		setContentPane(panel);
		setSize(320, 80);
		setLocationRelativeTo(null);
	}

	/**
	 * The maximum is set before the value because the progress bar clamps its value to the current
	 * range. For example, item 3 of a count of 5 fills three fifths.
	 */
	void setProgress(int item, int count) {
		progress.setMaximum(count);
		progress.setValue(item);
	}

	void setMessage(String text) {
		message.setText(text);
	}
}
