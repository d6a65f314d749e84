/*
 * Swing action that, when fired, adds a clone of its item to the owner. The copy's text comes from
 * a user prompt, from the item itself, or is left at its starting value.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.bravirel.jbuddy.ui.widgets.TextPrompt;

class CopyAction extends AbstractAction {
    
	private Item    item;

	private final ActionTarget owner;

	
	public CopyAction(ActionTarget owner, Item n, String text) {
		super();

		this.owner = owner;

		item = n;
		putValue(nameKey, text);
	}

	public void actionPerformed(ActionEvent e) {
		String text = "";
		Item copy = null;

		if(item == Item.CUSTOM) {
			// The text is asked from the user; nothing is added when none is given
			text = TextPrompt.show(Session.getActiveFrame());

			if((text == null) || (text.length() == 0)) {
				return;
			}
			
			// Only the clone is changed and added, so the stored item stays as it was and the
			// action can fire again.
			copy = (Item) item.clone();
			copy.setText(text);
			owner.addItem(copy);
			
		} else {
			// A BLANK copy keeps the starting value of text instead of the item's own text.
			if(item != Item.BLANK) {
				text = item.getText();
			}

			copy = (Item) item.clone();
			copy.setText(text);
			owner.addItem(copy);
		}
	}

	private static final String	nameKey	= "".intern();
}
