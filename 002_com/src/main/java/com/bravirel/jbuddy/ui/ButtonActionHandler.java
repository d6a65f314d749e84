package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens a buddy-type button's menu when the button is pressed. */
class ButtonActionHandler implements ActionListener {
	private final ToolbarButton button;

	ButtonActionHandler(ToolbarButton button) {
		this.button = button;
	}

	public void actionPerformed(ActionEvent e) {
		button.showPopup();
	}
}
