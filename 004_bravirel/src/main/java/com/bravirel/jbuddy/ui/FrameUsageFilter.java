/*
 * Frame menu action that counts as used when the host menu bar's content panel is a MessagePanel,
 * or an Editor whose isActive returns true.
 */
package com.bravirel.jbuddy.ui;

import javax.swing.JFrame;

class FrameUsageFilter extends FrameMenuAction {

	private final AppMenuBar host;
	
	FrameUsageFilter(AppMenuBar host, String menuName) {
		super(host, menuName);
		this.host = host;
	}

	public boolean isUsedBy(JFrame frame) {
		ActionOwner contentPanel = AppMenuBar.getContentPanel(host);
		boolean result = contentPanel instanceof MessagePanel;
		if ( result )
			return true;
		result = contentPanel instanceof Editor;
		if ( result )
			result = contentPanel.isActive();
		return result;
	}
}
