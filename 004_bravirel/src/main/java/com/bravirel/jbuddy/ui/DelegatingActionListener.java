/*
 * Forwards every action event to ActionTarget.perform for the stored target, ignoring the event
 * itself.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class DelegatingActionListener implements ActionListener {
	private final ActionTarget target;
	
	DelegatingActionListener(ActionTarget target) {
		this.target = target;
	}
	
	public void actionPerformed(ActionEvent event) {
		ActionTarget.perform(target);
	}
}
