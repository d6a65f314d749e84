package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Draws a buddy-type button again when the mouse comes over it or leaves, so
 * that its icon shows how the type's accounts stand now.
 */
class ButtonMouseHandler extends MouseAdapter {
	private final ToolbarButton button;

	ButtonMouseHandler(ToolbarButton button) {
		this.button = button;
	}

	public void mouseEntered(MouseEvent e) {
		button.repaint();
	}

	public void mouseExited(MouseEvent e) {
		button.repaint();
	}
}
