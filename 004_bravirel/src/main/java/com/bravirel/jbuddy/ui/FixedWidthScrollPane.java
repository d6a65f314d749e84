package com.bravirel.jbuddy.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

class FixedWidthScrollPane extends JScrollPane {

	private final ActionOwner owner;

	FixedWidthScrollPane(ActionOwner owner,
			Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		this.owner = owner;
	}

	/**
	 * Reports a preferred width of 1, so the pane's width is left to its container.
	 */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = 1;
		return d;
	}

    /**
     * Gives the viewport the full height and the width that is left
     * beside a visible vertical scroll bar.
     */
    public void doLayout() {
        super.doLayout();
        int Wd = getWidth();
        JScrollBar vsb = getVerticalScrollBar();
        if (vsb.isVisible()) {
            Wd -= vsb.getWidth();
        }
        viewport.setBounds(0,0,Wd,getHeight());
    }
}
