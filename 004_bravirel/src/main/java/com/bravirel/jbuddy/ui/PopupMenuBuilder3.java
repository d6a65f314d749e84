/*
 * Fills a popup with one MenuEntryItem for the best accepted MenuEntry and, on the top-level call,
 * adds a submenu holding one entry per candidate. The top-level call passes no entry, so the
 * choice comes from MessageFactory. Each submenu is filled by a recursive call given one
 * candidate, which adds at most that item and then returns.
 */
package com.bravirel.jbuddy.ui;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import com.bravirel.core.MenuCommand;
import com.bravirel.jbuddy.config.Settings;

public class PopupMenuBuilder3 {

	public PopupMenuBuilder3(JPopupMenu popup, MenuCommand[] menuCommands, MenuEntry currentEntry) {					

		int mode = Settings.mode;
		MenuEntry chosen = null;
		Set entries = null;

		if(currentEntry == null) {

			entries = MessageFactory.entriesFor(menuCommands);

			MenuEntry main = (MenuEntry) MessageFactory.selectEntry(Arrays.asList(menuCommands));
			if(main == null || !MessageFactory.accepts(menuCommands, main.getKey())) {

				// pick the accepted entry with the highest rank
				final Iterator iterator = entries.iterator();
				while (iterator.hasNext()) {

					final MenuEntry candidate = (MenuEntry) iterator.next();
					// Outside mode 0, the first entry is taken without checking acceptance.
					if(mode != 0) {
						chosen = candidate;
						break;
					}

					if(MessageFactory.accepts(menuCommands, candidate.getKey())) {
						
						// Only a strictly greater rank replaces the current choice, so among equal
						// ranks the first one met wins; for accepted ranks 1, 3, 3, the first 3 is
						// chosen.
						if(chosen == null || candidate.getRank().compareTo(chosen.getRank()) > 0) {
 							chosen = candidate;
						}
					}
				}

			} else { // the selected entry is accepted
				chosen = main;
			}
		} else { // a specific entry was given

			if(MessageFactory.accepts(menuCommands, currentEntry.getKey())) {
				chosen = currentEntry;
			}
		}

		int count = popup.getComponentCount();

		if(chosen != null) {

			popup.add(new MenuEntryItem(popup, chosen, menuCommands));
		}
		
		// nothing was added
		if(popup.getComponentCount() == count)
			return;

		// entries is set only on the top-level call, so in mode 0 recursive calls end here and the
		// nesting stays one level deep.
		if(mode == 0 && entries == null)
			return;

		if(entries.size() > 1) {

			JMenu jMenu = new JMenu(label);
			final Iterator entryIterator = entries.iterator();
			while (entryIterator.hasNext()) {

				final MenuEntry candidate = (MenuEntry) entryIterator.next();
				JMenu subMenu = new JMenu();
				JPopupMenu subPopup = subMenu.getPopupMenu();
				new PopupMenuBuilder3(subPopup, menuCommands, candidate);
				if(subMenu.getMenuComponentCount() > 0) {
					PopupMenuBuilder.copyLabel(subMenu, candidate);
					jMenu.add(subMenu);
				}
			}

			// The separator and submenu are added only if at least one candidate produced an item.
			if(jMenu.getMenuComponentCount() > 0) {

				popup.addSeparator();
				popup.add(jMenu);
			}
		}
	}

	private static final String label;
	static {
		// decodes the obfuscated text
		char[] c = "".toCharArray();
		for(int i = 0; i < c.length; i++) {
			int key;
			switch(i % 5) {
			case 0: key = 114; break;
			case 1: key = 76; break;
			case 2: key = 22; break;
			case 3: key = 20; break;
			default: key = 115; break;
			}
			c[i] = (char) (c[i] ^ key);
		}
		label = new String(c).intern();
	}


}
