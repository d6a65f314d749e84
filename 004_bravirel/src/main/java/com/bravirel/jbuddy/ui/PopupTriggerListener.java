/*
 * Shows the host's popup at the mouse position when a press or release is the popup trigger;
 * outside mode 0, every press and release shows it.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.bravirel.jbuddy.config.Settings;

 class PopupTriggerListener extends MouseAdapter {
	private final PopupHost owner;
	PopupTriggerListener(PopupHost owner) {
		this.owner = owner;
	}
	/**
	 * Both press and release are checked because platforms differ on which of the two reports the
	 * popup trigger.
	 */
	public void mousePressed(MouseEvent event) {
		showPopupIfTriggered(event);
	}
	public void mouseReleased(MouseEvent event) {
		showPopupIfTriggered(event);
	}
	private void showPopupIfTriggered(MouseEvent event) {
		int mode = Settings.mode;
		
		if(mode != 0 || event.isPopupTrigger()) {
			Point point = event.getPoint();
			PopupHost.showPopup(owner, point.x, point.y);		
		}
	}			
}
