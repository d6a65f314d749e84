package com.bravirel.jbuddy.ui;

/**
 * Run once an application frame is activated: its current editor's view takes
 * the focus, as when the frame first opens.
 */
class ActivationTask implements Runnable {
	private final WindowActivationListener listener;

	ActivationTask(WindowActivationListener listener) {
		this.listener = listener;
	}

	public void run() {
		ActionOwner currentEditor = WindowActivationListener.ownerOf(listener).getCurrentEditor();
		if (currentEditor != null)
			currentEditor.getView().activate();
	}
}
