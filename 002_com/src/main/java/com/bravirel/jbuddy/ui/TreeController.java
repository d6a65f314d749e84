package com.bravirel.jbuddy.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.bravirel.tree.ui.TreeComponent;

/**
 * Hands the mouse events of the buddy tree to the tree: popup menus and
 * double clicks.
 */
class TreeController extends MouseAdapter {

	public void mousePressed(MouseEvent e) {
		handle(e);
	}

	public void mouseReleased(MouseEvent e) {
		handle(e);
	}

	public void mouseClicked(MouseEvent e) {
		handle(e);
	}

	private static void handle(MouseEvent e) {
		((TreeComponent) e.getSource()).handleMouse(e);
	}
}
