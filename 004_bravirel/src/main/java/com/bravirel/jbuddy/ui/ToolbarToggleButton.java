/*
 * Flat toolbar toggle button with no margin, focus painting or background that stretches to any
 * height. In mode 0 it draws its border only when selected, or when borderEnabled is set and the
 * button is enabled.
 */
package com.bravirel.jbuddy.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

import com.bravirel.jbuddy.config.Settings;

 class ToolbarToggleButton extends JToggleButton {

	static final Insets noMargin = new Insets(0,0,0,0);

	ToolbarToggleButton(Icon icon) {
		super(icon);
		addMouseListener(mouseHandler);
		setFocusPainted(false);
		setMargin(noMargin);
		setOpaque(false);
	}

	public Dimension getMaximumSize() {
		Dimension d = super.getMaximumSize();
		d.height = Integer.MAX_VALUE;
		return d;
	}

	public void paintBorder(Graphics g) {
		// unselected buttons only show a border while it is enabled
		if(Settings.mode == 0 && !isSelected()) {
			if(!borderEnabled) return;
			if(!isEnabled()) return;
		}
		super.paintBorder(g);
	}

	/**
	 * Field initializers run before the constructor body, so mouseHandler is already set when the
	 * constructor registers it.
	 */
	MouseListener mouseHandler = new ToggleButtonMouseListener(this);
	boolean borderEnabled = false;
}
