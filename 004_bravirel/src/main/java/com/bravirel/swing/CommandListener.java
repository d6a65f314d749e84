/*
 * Forwards every action event from a Swing component to ActionController.perform, passing the
 * controller given at construction.
 */
package com.bravirel.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandListener implements ActionListener {
	private final ActionController	target;

	CommandListener(ActionController target) {
		this.target = target;
	}

	public void actionPerformed(ActionEvent e) {
		ActionController.perform(target);
	}
}
