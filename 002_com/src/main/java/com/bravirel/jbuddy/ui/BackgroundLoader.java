package com.bravirel.jbuddy.ui;

/**
 * Loads the chat history store in the background once the main window is up.
 */
public class BackgroundLoader extends Thread {

	BackgroundLoader() {
		setDaemon(true);
		setPriority(MIN_PRIORITY);
		start();
	}

	public void run() {
		OptionsPanel.getInstance().getHistory().load();
	}
}
