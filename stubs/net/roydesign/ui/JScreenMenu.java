/*
 * STAND-IN for the MRJAdapter class net.roydesign.ui.JScreenMenu, which no
 * registry serves: a plain Swing menu with only the constructor that 004
 * jbuddy/ui/AppOptionsMenu calls (the rest it uses is JMenu's).
 */
package net.roydesign.ui;

import javax.swing.JMenu;

/** A menu of a frame's menu bar. */
public class JScreenMenu extends JMenu {

	public JScreenMenu(String text) {
		super(text);
	}
}
