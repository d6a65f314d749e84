package com.bravirel.jbuddy.ui;

import java.awt.Dimension;

import javax.swing.JEditorPane;

/**
 * The home page of an unregistered copy, sized by the page settings.
 */
class HtmlPane extends JEditorPane {
	private final MainFrame owner;

	HtmlPane(MainFrame owner) {
		this.owner = owner;
	}

	public Dimension getPreferredSize() {
		int width = MainFrame.getFrame() == null ? 0 : MainFrame.getFrame().getWidth() - owner.pageMargin;
		return new Dimension(Math.max(0, width), owner.pageHeight);
	}
}
