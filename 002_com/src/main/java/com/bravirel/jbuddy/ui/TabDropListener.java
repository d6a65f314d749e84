package com.bravirel.jbuddy.ui;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JTabbedPane;

/**
 * Selects the tab that a drag rests on, so that the drop reaches the panel
 * below; the tabs themselves take no drop.
 */
class TabDropListener extends DropTargetAdapter {
	private final TabbedFrame frame;

	TabDropListener(TabbedFrame frame, Object unused) {
		this.frame = frame;
	}

	public void dragOver(DropTargetDragEvent e) {
		JTabbedPane tabs = TabbedFrame.getTabbedPane(frame);
		int index = tabs.indexAtLocation(e.getLocation().x, e.getLocation().y);
		if (index >= 0 && index != tabs.getSelectedIndex()) {
			tabs.setSelectedIndex(index);
		}
		e.rejectDrag();
	}

	public void drop(DropTargetDropEvent e) {
		e.rejectDrop();
	}
}
