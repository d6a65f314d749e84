package com.bravirel.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SlowPollListener implements ActionListener {
	private final PollingTimer timer;

	SlowPollListener(PollingTimer timer) {
		this.timer = timer;
	}

	public void actionPerformed(ActionEvent e) {
		PollingTimer.runCheckAbove(timer);
	}
}
