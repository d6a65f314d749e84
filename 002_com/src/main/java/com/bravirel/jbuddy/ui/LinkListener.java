/*
 * Opens an activated home-page link in the desktop browser and ignores hover events and links
 * without a URL. If browsing fails, the owner reloads the home page instead.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a link of the home page in the browser.
 */
class LinkListener implements HyperlinkListener {
	private final MainFrame owner;

	LinkListener(MainFrame owner) {
		this.owner = owner;
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || e.getURL() == null) {
			return;
		}
		try {
			Desktop.getDesktop().browse(e.getURL().toURI());
		} catch (Exception ex) {
			owner.loadHomePage();
		}
	}
}
