/*
 * Window listener that asks the given position store to save the window location when the window
 * opens. It leaves every other window event to WindowAdapter's empty handlers.
 */
package com.bravirel.popup;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowOpenedAdapter extends WindowAdapter {

	/// FIELDS						///////////////////////////////////////////////////////////////////////

	private final WindowPositionStore frame;
	
	/// CONSTRUCTOR					///////////////////////////////////////////////////////////////////////
	
	WindowOpenedAdapter (final WindowPositionStore frame) {

		super ();
		
		this.frame = frame;
	}
	
	WindowOpenedAdapter (final WindowPositionStore frame, final AccessTag tag) {

		this (frame);
	}
	
	/// ADAPTER					///////////////////////////////////////////////////////////////////////
	
	public void windowOpened (final WindowEvent event) {

		// Runs only once per window, when it is first made visible.
		frame.saveLocation ();
	}
}
