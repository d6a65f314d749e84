/*
 * Builds a three-item popup menu for a tabbed frame. Each click goes to a static TabbedFrame
 * method, chosen by the item that fired, with the frame given at construction as its argument.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The popup menu of a tabbed frame's tabs: close the current tab, the other
 * tabs, or all of them.
 */
class TabPopupMenu extends JPopupMenu implements ActionListener {
	private final TabbedFrame frame;
	private final JMenuItem closeItem = new JMenuItem("Close");
	private final JMenuItem closeOthersItem = new JMenuItem("Close others");
	private final JMenuItem closeAllItem = new JMenuItem("Close all");

	TabPopupMenu(TabbedFrame frame) {
		this.frame = frame;
		add(closeItem);
		add(closeOthersItem);
		add(closeAllItem);
		closeItem.addActionListener(this);
		closeOthersItem.addActionListener(this);
		closeAllItem.addActionListener(this);
	}

	/**
	 * The item is matched by identity. Any source other than the first two items falls through to
	 * onRemoveAll, so an item added later would also reach it.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeItem) {
			TabbedFrame.reloadCurrent(frame);
		} else if (e.getSource() == closeOthersItem) {
			TabbedFrame.reloadPanels(frame);
		} else {
			TabbedFrame.onRemoveAll(frame);
		}
	}
}
