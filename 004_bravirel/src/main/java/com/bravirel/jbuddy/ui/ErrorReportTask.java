package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.Settings;

class ErrorReportTask implements Runnable {

	private final Settings failure;

	private final UiEventRelay owner;



	ErrorReportTask(UiEventRelay owner, Settings failure) {
		super();
		this.owner = owner;
		this.failure = failure;
	}

			
	public void run() {
		// Nothing is reported once the target is closed
		if(UiEventRelay.getTarget(owner).isClosed()) {
			return;
		}
		Log.reset(UiEventRelay.getTarget(owner));

		Throwable throwable = failure.getError();
		String msg = throwable.getMessage();
		if(msg == null) {
			Log.getStatus(UiEventRelay.getTarget(owner))
					.showMessage(messages[1]);
		} else {
			Log.getStatus(UiEventRelay.getTarget(owner))
					.showMessage(new StringBuffer().append(messages[0]).append(failure.getError().getMessage()).append("").toString());
		}
	}

	private static final String[] messages = new String[]{"".intern(), "".intern()};
}
