package com.bravirel.jbuddy.ui;

class FlushTask implements Runnable {

	private final EditorView target;
	private final Editor2 document;
	
	FlushTask(EditorView target, Editor2 document) {
		this.target = target;
		this.document = document;
	}
	
	public void run() {
		target.flush();
	}
}
