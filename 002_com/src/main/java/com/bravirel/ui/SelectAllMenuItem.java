package com.bravirel.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * Selects all the text of a text field.
 */
class SelectAllMenuItem extends JMenuItem implements ActionListener, PopupMenuListener {
	private final TextPopupMenu menu;

	SelectAllMenuItem(TextPopupMenu menu) {
		super("Select All");
		this.menu = menu;
		if (TextPopupMenu.getSelectAllStroke() != null)
			setAccelerator(TextPopupMenu.getSelectAllStroke());
		addActionListener(this);
		menu.addPopupMenuListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		JTextComponent target = menu.resolveTextComponent(this);
		if (target != null) {
			target.selectAll();
		}
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		JTextComponent target = menu.resolveTextComponent(this);
		setEnabled(target != null && target.getDocument().getLength() > 0);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
