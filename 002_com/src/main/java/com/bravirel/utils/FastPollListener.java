/*
 * A timer action that hands each tick to PollingTimer.runCheckBelow for the timer it was built
 * with.
 */
package com.bravirel.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FastPollListener implements ActionListener {
	private final PollingTimer timer;

	FastPollListener(PollingTimer timer) {
		this.timer = timer;
	}

	public void actionPerformed(ActionEvent e) {
		PollingTimer.runCheckBelow(timer);
	}
}
