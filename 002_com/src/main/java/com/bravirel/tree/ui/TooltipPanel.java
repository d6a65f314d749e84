/*
 * Lays out a tooltip as a BorderLayout panel holding an optional icon label and the body supplied
 * by TipContent, framed by a TipBorder built from the same content.
 */
package com.bravirel.tree.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.JPanel;

class TooltipPanel extends JPanel {
	private static final String[] constraints = new String[] {
		decode(""),
		decode("") };

	private final TipContent content;
	JLabel iconLabel;

	// strings are stored XOR-encoded
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 35; break;
				case 1: key = 34; break;
				case 2: key = 53; break;
				case 3: key = 15; break;
				default: key = 53; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	TooltipPanel(TipContent content) {
		super(new BorderLayout());
		this.content = content;
		iconLabel = new JLabel();
		// The icon uses the constraint at index 1 and the body the one at index 0.
		add(iconLabel, constraints[1]);
		add(TipContent.getBody(content), constraints[0]);
		setBorder(new TipBorder(this, content));
	}
	
	/**
	 * Reporting the minimum size as the preferred size keeps the tooltip as small as its contents
	 * allow.
	 */
	public Dimension getPreferredSize() {
		return super.getMinimumSize();
	}
	
	void setImage(Image image) {
		// A non-null image is shown as a 48-pixel scaled icon; with null the label is hidden, so
		// BorderLayout leaves no room for it.
		if (image != null) {
			ScaledIcon icon = new ScaledIcon();
			icon.setImage(image);
			icon.setSize(48);
			iconLabel.setIcon(icon);
			iconLabel.setVisible(true);
		} else {
			iconLabel.setIcon(null);
			iconLabel.setVisible(false);
		}
	}

	static TipContent getContent(TooltipPanel panel) {
		return panel.content;
	}
}
