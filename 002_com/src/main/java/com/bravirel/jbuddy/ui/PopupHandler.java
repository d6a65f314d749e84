/*
 * Makes a toolbar button's selected state follow its popup menu. The button is selected as the
 * menu is about to show and cleared when it hides or is cancelled, so it looks pressed while open.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Keeps a buddy-type button pressed while its menu is open. */
class PopupHandler implements PopupMenuListener {
	private final ToolbarButton button;

	PopupHandler(ToolbarButton button) {
		this.button = button;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		button.getModel().setSelected(true);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		button.getModel().setSelected(false);
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		button.getModel().setSelected(false);
	}
}
