/*
 * Builds one shared menu per integer kind, cached in a static map by getInstance. The constructor
 * looks up the kind's NodeKey and creates two fixed items that share one action listener. It also
 * registers menu, popup-menu and session listeners. rebuild refills the menu from the buddy list
 * panel's keys for the kind and from the controller's actions that pass an ItemMenuEntryFilter.
 * The static accessors give other package classes the private fields.
 */
package com.bravirel.jbuddy.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ItemMenu extends JMenu
{
	/**
	 * Maps a boxed kind to its single menu; this class only adds entries, so every created menu
	 * stays reachable.
	 */
	private static Map cache = new HashMap();

	/**
	 * Synchronized so two threads asking for the same kind cannot both build a menu and register
	 * it with the Session. If the kind has no NodeKey, the constructor throws
	 * IllegalArgumentException and nothing is cached, so a later call tries again.
	 */
	public synchronized static ItemMenu getInstance(int kind)
	{
		Integer key = new Integer(kind);
		ItemMenu instance = (ItemMenu)cache.get(key);
		if (null == instance) {
			instance = new ItemMenu(kind);
			cache.put(key, instance);
		}
		return instance;
	}

	private int kind;
	private NodeKey model;
	private JMenuItem firstItem;
	private JMenuItem secondItem;
	private MenuHeader header;
	/**
	 * Filled once by the static initializer: index 0 labels the second item, 1 the first item, 2
	 * is the exception message, 3 labels the key submenu.
	 */
	private static final String[] strings;

	private ItemMenu(int kind)
	{
		this.kind = kind;
		this.model = MenuUtil.getNodeKey(kind);
		// Fails before any listener is attached, so a rejected kind leaves no registration behind.
		if ( this.model == null )
			throw new IllegalArgumentException(strings[2]);
		ItemMenuActionListener listener = new ItemMenuActionListener(this);
		this.firstItem = new JMenuItem(strings[1]);
		this.firstItem.addActionListener(listener);
		this.secondItem = new JMenuItem(strings[0]);
		this.secondItem.addActionListener(listener);
		this.header = new MenuHeader(this.model.getId());
		this.addMenuListener(new ItemMenuListener(this));
		this.getPopupMenu().addPopupMenuListener(new ItemMenuPopupListener(this));
		Session.getInstance().addListener(new ItemMenuChangeListener(this));
	}

    /**
     * Order: header, a submenu of this kind's non-hidden keys, the first item, then the filtered
     * actions. With no actions the menu ends after the first item. With one action, its entries
     * are filled straight into the popup and the method returns early, so no trailing separator or
     * second item is added. With two or more actions, each gets an ActionMenuItem, followed by a
     * separator and the second item.
     */
    protected void rebuild()
    {
        removeAll();
        add(header);
        JMenu itemMenu = null;
        for (  Iterator it = BuddyListPanel.getInstance().getKeys(this.kind).iterator();
        	it.hasNext(); ) {
        	BoundsKey addressBookCard = (BoundsKey)it.next();
        	if (addressBookCard.isHidden()) continue;
            // Created lazily, so an empty or all-hidden key list adds no empty submenu.
            if (itemMenu == null) itemMenu = new JMenu(strings[3]);
            JMenuItem menuItem = new JMenuItem(new ContentAction(addressBookCard));
            itemMenu.add(menuItem);
        }
        if (itemMenu != null)
        	add(itemMenu);
        add(firstItem);
        List availableActionList = AppController.getInstance().getActions().filter(new ItemMenuEntryFilter(this));
        if (availableActionList.isEmpty())
        	return;
        addSeparator();
        if (availableActionList.size() == 1) {
            MenuEntry entry = (MenuEntry)availableActionList.get(0);
            BoundsKey action = BuddyListPanel.getInstance().getKey(entry.getId());
            MenuBuilder.getInstance().fill(action, getPopupMenu());
            return;
        }
        else
        	for (  Iterator itr = availableActionList.iterator(); itr.hasNext(); ) {
        		MenuEntry actionEntry = (MenuEntry)itr.next();
        		BoundsKey entryAction = BuddyListPanel.getInstance().getKey(actionEntry.getId());
        		add(new ActionMenuItem(entryAction));
        	}
        addSeparator();
        add(secondItem);
    }

	/**
	 * Package-level accessors that let other classes in the package read private state.
	 */
	static int getKind(ItemMenu menu)
	{
		return menu.kind;
	}

	static JMenuItem getFirstItem(ItemMenu menu)
	{
		return menu.firstItem;
	}

	static JMenuItem getSecondItem(ItemMenu menu)
	{
		return menu.secondItem;
	}

	static MenuHeader getHeader(ItemMenu menu)
	{
		return menu.header;
	}
	
	static {
		// Builds the four entries in index order with the same per-character loop, interns each,
		// and assigns the table to strings only after all four are set.
		String[] strings2 = new String[4];
		char[] chars2 = "".toCharArray();
		int n = chars2.length;
		int i = 0;
		int n4 = n;
		char[] chars = chars2;
		boolean loop;
		loop = n == 1 ? false : true;
		while (true) {
			if (!loop) {
				do {
					char c2 = chars[i];
					char c3 = 0;
					switch (i % 5) {
					default:
						c3 = 48;
						break;
					case 0:
						c3 = 40;
						break;
					case 1:
						c3 = 26;
						break;
					case 2:
						c3 = 1;
						break;
					case 3:
						c3 = 65;
					}
					chars[i] = (char)(c2 ^ c3);
					++i;
					if (n4 != 0) break;
					chars = chars2;
					i = n4;
				} while (true);
				loop = true;
				continue;
			}
			if (n4 > i) {
				loop = false;
				continue;
			}
			break;
		}
		String string = new String(chars2).intern();
		strings2[0] = string;
		chars2 = "".toCharArray();
		i = 0;
		n = chars2.length;
		n4 = n;
		chars = chars2;
		loop = n == 1 ? false : true;
		while (true) {
			if (!loop) {
				do {
					char c2 = chars[i];
					char c3 = 0;
					switch (i % 5) {
					default:
						c3 = 48;
						break;
					case 0:
						c3 = 40;
						break;
					case 1:
						c3 = 26;
						break;
					case 2:
						c3 = 1;
						break;
					case 3:
						c3 = 65;
					}
					chars[i] = (char)(c2 ^ c3);
					++i;
					if (n4 != 0) break;
					chars = chars2;
					i = n4;
				} while (true);
				loop = true;
				continue;
			}
			if (n4 > i) {
				loop = false;
				continue;
			}
			break;
		}
		string = new String(chars2).intern();
		strings2[1] = string;
		chars2 = "".toCharArray();
		i = 0;
		n = chars2.length;
		n4 = n;
		chars = chars2;
		loop = n == 1 ? false : true;
		while (true) {
			if (!loop) {
				do {
					char c2 = chars[i];
					char c3 = 0;
					switch (i % 5) {
					default:
						c3 = 48;
						break;
					case 0:
						c3 = 40;
						break;
					case 1:
						c3 = 26;
						break;
					case 2:
						c3 = 1;
						break;
					case 3:
						c3 = 65;
					}
					chars[i] = (char)(c2 ^ c3);
					++i;
					if (n4 != 0) break;
					chars = chars2;
					i = n4;
				} while (true);
				loop = true;
				continue;
			}
			if (n4 > i) {
				loop = false;
				continue;
			}
			break;
		}
		string = new String(chars2).intern();
		strings2[2] = string;
		chars2 = "".toCharArray();
		i = 0;
		n = chars2.length;
		n4 = n;
		chars = chars2;
		loop = n == 1 ? false : true;
		while (true) {
			if (!loop) {
				do {
					char c2 = chars[i];
					char c3 = 0;
					switch (i % 5) {
					default:
						c3 = 48;
						break;
					case 0:
						c3 = 40;
						break;
					case 1:
						c3 = 26;
						break;
					case 2:
						c3 = 1;
						break;
					case 3:
						c3 = 65;
					}
					chars[i] = (char)(c2 ^ c3);
					++i;
					if (n4 != 0) break;
					chars = chars2;
					i = n4;
				} while (true);
				loop = true;
				continue;
			}
			if (n4 > i) {
				loop = false;
				continue;
			}
			break;
		}
		string = new String(chars2).intern();
		strings2[3] = string;
		strings = strings2;
	}
}
