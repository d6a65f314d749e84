/*
 * Keeps a popup menu of emoticon items and the emoticon last chosen from it. setItems fills the
 * menu with one item per emoticon, all sharing one item listener; setSelected stores a choice and
 * selectionChanged tells every registered action listener, so setSelected must come first for
 * listeners to read the new value through getSelected.
 */
package com.bravirel.spell.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;

import com.bravirel.symbols.emoticons.Emoticon;

/**
 * A popup of emoticons to choose from (the editor tool bar's emoticon picker):
 * choosing one makes it the selected one and tells the action listeners.
 */
public class ChoiceOwner {
	private final JPopupMenu popupMenu = new JPopupMenu();
	private final EventListenerList listeners = new EventListenerList();
	/**
	 * One listener instance is attached to every item that setItems makes.
	 */
	private final ChoiceSelectionListener itemListener = new ChoiceSelectionListener(this, null);
	private Emoticon selected;

	public ChoiceOwner(String title) {
		popupMenu.setLabel(title);
	}

	public void addActionListener(ActionListener listener) {
		listeners.add(ActionListener.class, listener);
	}

	/** Offers the given emoticons. */
	public void setItems(List items) {
		// Clears the previous items, so each call replaces the offer; an element that is not an
		// Emoticon throws ClassCastException.
		popupMenu.removeAll();
		for (Iterator i = items.iterator(); i.hasNext();) {
			ChoiceItem item = new ChoiceItem((Emoticon) i.next());
			item.addActionListener(itemListener);
			popupMenu.add(item);
		}
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public Emoticon getSelected() {
		return selected;
	}

	void selectionChanged() {
		// The owner is the source and the command is null, so listeners read the choice from
		// getSelected.
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
		ActionListener[] all = listeners.getListeners(ActionListener.class);
		for (int i = 0; i < all.length; i++)
			all[i].actionPerformed(event);
	}

	/**
	 * Only stores the value and tells nobody.
	 */
	static void setSelected(ChoiceOwner owner, Emoticon value) {
		owner.selected = value;
	}
}
