package com.bravirel.jbuddy.ui;

/**
 * Closes a tabbed frame's panels when the main frame closes the chat windows.
 */
class FrameListener {
	private final TabbedFrame frame;

	FrameListener(TabbedFrame frame, Object unused) {
		this.frame = frame;
	}

	void chatWindowsClosed() {
		TabbedFrame.onRemoveAll(frame);
	}
}
