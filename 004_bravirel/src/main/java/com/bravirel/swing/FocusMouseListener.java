/*
 * Highlights a FlatToggleButton while the mouse is over it, and clears keyboard focus after a
 * left-button release.
 */
package com.bravirel.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.FocusManager;
import javax.swing.SwingUtilities;

class FocusMouseListener extends MouseAdapter {
	private final FlatToggleButton component;

	private FocusMouseListener(FlatToggleButton button) {
		component = button;
	}

	FocusMouseListener(FlatToggleButton button, Object unused) {
		this(button);
	}

	public void mouseEntered(MouseEvent event) {
		FlatToggleButton.setHighlighted(component, true);
		// Repaint so the highlight change shows at once.
		component.repaint();
	}

	public void mouseExited(MouseEvent event) {
		FlatToggleButton.setHighlighted(component, false);
		component.repaint();
	}

	public void mouseReleased(MouseEvent event) {
		if (SwingUtilities.isLeftMouseButton(event)) {
			FocusManager manager = FocusManager.getCurrentManager();
			// When Flags.state is 0, focus is cleared only if this button owns it; any other value
			// clears it unconditionally.
			if (Flags.state == 0) {
				// only drop the focus when this button holds it
				if (manager.getFocusOwner() != component) {
					return;
				}
			}
			manager.clearGlobalFocusOwner();
		}
	}
}
