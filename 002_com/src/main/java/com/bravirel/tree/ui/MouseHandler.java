package com.bravirel.tree.ui;

import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.TreePath;

/**
 * The mouse on a tree: the node under it is highlighted, a popup trigger opens
 * the popup menu, a double click acts on the node.
 */
class MouseHandler extends MouseInputAdapter {
	private final ExpandableTreeUI ui;

	MouseHandler(ExpandableTreeUI ui, Object unused) {
		this.ui = ui;
	}

	public void mouseMoved(MouseEvent e) {
		ui.selectAtEvent(e);
	}

	public void mouseDragged(MouseEvent e) {
		ui.selectAtEvent(e);
	}

	public void mouseEntered(MouseEvent e) {
		ui.selectAtEvent(e);
	}

	public void mouseExited(MouseEvent e) {
		ui.setSelectedNode(null);
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			ui.handleMousePress(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			ui.handleMousePress(e);
			return;
		}
		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
			TreePath path = ui.tree.getPathForLocation(e.getX(), e.getY());
			if (path != null) {
				ui.tree.activatePath(path);
			}
		}
	}
}
