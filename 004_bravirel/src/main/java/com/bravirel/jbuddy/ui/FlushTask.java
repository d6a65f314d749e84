/*
 * Runnable that finishes the target ChatTextPane's current entry by calling endEntry.
 */
package com.bravirel.jbuddy.ui;

class FlushTask implements Runnable {

	private final ChatTextPane target;
	private final ChatTextPane document;
	
	FlushTask(ChatTextPane target, ChatTextPane document) {
		this.target = target;
		this.document = document;
	}
	
	public void run() {
		target.endEntry();
	}
}
