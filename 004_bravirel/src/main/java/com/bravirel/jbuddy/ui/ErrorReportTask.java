/*
 * Runnable that resets the owner's chat window and then shows the error held by a Settings object
 * in that window's status area. It does nothing if the window is already closed.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.jbuddy.ui.widgets.ChatWindow;

class ErrorReportTask implements Runnable {

	private final Settings failure;

	private final RefreshOwner owner;



	ErrorReportTask(RefreshOwner owner, Settings failure) {
		super();
		this.owner = owner;
		this.failure = failure;
	}

			
	public void run() {
		// Nothing is reported once the target is closed
		if(RefreshOwner.getWindow(owner).isClosed()) {
			return;
		}
		ChatWindow.reset(RefreshOwner.getWindow(owner));

		Throwable throwable = failure.getError();
		String msg = throwable.getMessage();
		// A throwable without a message gets the fixed messages[1] text; otherwise messages[0] is
		// put in front of the throwable's message.
		if(msg == null) {
			ChatWindow.getStatus(RefreshOwner.getWindow(owner))
					.showMessage(messages[1]);
		} else {
			ChatWindow.getStatus(RefreshOwner.getWindow(owner))
					.showMessage(new StringBuffer().append(messages[0]).append(failure.getError().getMessage()).append("").toString());
		}
	}

	private static final String[] messages = new String[]{"".intern(), "".intern()};
}
