/*
 * Cleans up after a chat window closes: the window's entry always leaves the panel's open-window
 * map, and only in mode 0 is it re-added to the buddy list, reopened, or has its stored session
 * preferences removed.
 */
package com.bravirel.jbuddy.ui;

import com.bravirel.jbuddy.core.Settings;
import com.bravirel.jbuddy.util.prefs.AppContext;
import com.bravirel.jbuddy.ui.widgets.ChatWindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChatWindowCloser extends WindowAdapter {
	final ChatWindow	window;
	private final BuddyListPanel	owner;

	ChatWindowCloser(BuddyListPanel owner, ChatWindow window) {
		this.owner = owner;
		this.window = window;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Disposing the window makes AWT fire windowClosed, so the cleanup below runs after the
		// user closes it.
		this.window.dispose();
	}

	@Override
	public void windowClosed(WindowEvent e) {
		final int mode = Settings.mode;
		final BuddyEntry key = this.window.getEntry();
		// The map removal comes before the mode check, so it happens in every mode.
		BuddyListPanel.getOpenWindows(this.owner).remove(key);
		if (mode != 0)
			return;
		if (this.window.shouldAddToList()) {
			BuddyListPanel.getBuddyList(this.owner).getListModel().addEntry(key);
			BuddyListPanel.getBuddyList(this.owner).setSelectedValue(key, true);
			if ((mode == 0) && !this.window.shouldReopen())
				return;
			// In mode 0 this branch always returns after reopening, so only entries not added to
			// the list reach the removal below.
			BuddyListPanel.reopen(this.owner, key);
			if (mode == 0)
				return;
		}
		// the entry is not kept in the list, so its stored preferences are dropped
		try {
			// Any exception from the removal is discarded, so the close still completes.
			AppContext.getInstance().getSession().forEntry(key.getBuddy().getName()).getNode().removeNode();
		} catch (Exception ignored) {
		}
	}
}
