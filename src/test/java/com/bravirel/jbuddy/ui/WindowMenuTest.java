package com.bravirel.jbuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

public class WindowMenuTest {

	@Test
	public void applicationMenuBarCarriesWindowMenuThatBringsWindowsForward() {
		AppMenuBar bar = new AppMenuBar();
		JMenu menu = bar.getMenu(0);
		assertTrue(menu instanceof WindowMenu);

		// the menu is rebuilt once it sits in its bar: with no window open it
		// holds only the item that brings every window to the front
		menu.updateUI();
		assertEquals(1, menu.getItemCount());
		JMenuItem bringToFront = menu.getItem(0);
		bringToFront.doClick();
		assertEquals(1, menu.getItemCount());
	}
}
