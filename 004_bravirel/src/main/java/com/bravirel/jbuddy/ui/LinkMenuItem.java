/*
 * Menu item whose label is the shared static title. A click asks the AppController singleton to
 * open the stored command string for the frame that Flags.getFrame finds for this item.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import com.bravirel.swing.Flags;

 public class LinkMenuItem extends JMenuItem implements ActionListener {
	public LinkMenuItem(String link) {
		super(title);
		command = link;
		// The item registers itself as its own listener, so no separate listener object is kept.
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent event) {
		final AppController controller = AppController.getInstance();
		controller.open(Flags.getFrame(LinkMenuItem.this), command);		
	}

	private String command;
	private static final String title;
	static {
		// decodes the obfuscated text
		char[] c = "".toCharArray();
		for(int i = 0; i < c.length; i++) {
			int key;
			switch(i % 5) {
			case 0: key = 43; break;
			case 1: key = 62; break;
			case 2: key = 33; break;
			case 3: key = 10; break;
			default: key = 18; break;
			}
			c[i] = (char) (c[i] ^ key);
		}
		title = new String(c).intern();
	}
}
