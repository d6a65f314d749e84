package com.bravirel.jbuddy.ui;

import com.bravirel.ui.TextPopupMenu;

/**
 * Helpers of the messenger's user interface.
 */
public class BuddyUtils {

	/** Gives every text field the text popup menu, as native programs do. */
	public static void installEventListener() {
		TextPopupMenu.setGlobalListenerEnabled(true);
	}
}
