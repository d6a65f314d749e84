package com.bravirel.jbuddy.ui;

import java.awt.EventQueue;

/**
 * For the start-up controller, reloads the home page at the page's refresh
 * interval. For the options panel, waits for the network and then registers
 * its listener and tells its listeners.
 */
class RefreshThread extends Thread {
	private final MainFrame frame;
	private final OptionsPanel panel;

	RefreshThread(MainFrame frame) {
		this.frame = frame;
		this.panel = null;
		setDaemon(true);
	}

	RefreshThread(OptionsPanel panel) {
		this.frame = null;
		this.panel = panel;
	}

	public void run() {
		try {
			if (frame != null) {
				while (!isInterrupted() && frame.refreshInterval > 0) {
					Thread.sleep(frame.refreshInterval);
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							frame.reloadPage();
						}
					});
				}
			} else {
				while (!OptionsPanel.checkNetwork()) {
					Thread.sleep(10000);
				}
				if (OptionsPanel.isAvailable()) {
					OptionsPanel.accessRegisterListener(panel);
				}
				OptionsPanel.getListenerOwner(panel).refresh();
			}
		} catch (InterruptedException e) {
		}
	}
}
