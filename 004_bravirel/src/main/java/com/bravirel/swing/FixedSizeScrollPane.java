/*
 * Scroll pane that reports a preferred size fixed at construction.
 */
package com.bravirel.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

public class FixedSizeScrollPane extends JScrollPane {
	private Dimension preferredSize;

	public FixedSizeScrollPane(Component view, int vsbPolicy, int hsbPolicy, Dimension fixedSize) {
		super(view, vsbPolicy, hsbPolicy);
		preferredSize = fixedSize;
	}

	/**
	 * Returns the stored object itself, so mutating the result changes later answers.
	 */
	public Dimension getPreferredSize() {
		return preferredSize;
	}
}
