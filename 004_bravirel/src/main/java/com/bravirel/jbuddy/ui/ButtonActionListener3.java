/*
 * Routes action events from the buddy list panel to the matching panel operation. When
 * Settings.mode is 0, the source is compared with the search, close, clear and OK buttons in that
 * order, and only the first match acts. Any other ItemComponent source selects its item.
 */
package com.bravirel.jbuddy.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.bravirel.jbuddy.config.Settings;

 public class ButtonActionListener3 implements ActionListener {

	protected ButtonActionListener3(BuddyListPanel buddyListPanel) {
		this.owner = buddyListPanel;
	}

	public void actionPerformed(ActionEvent event) {

		int mode = Settings.mode;

		Object source = event.getSource();
		// Each button is fetched from the owner on every event rather than cached, so the
		// comparison uses whatever button the panel currently returns.
		Object button = BuddyListPanel.getSearchButton(owner);
		
		if(mode != 0 || source == button) {
			BuddyListPanel.search(owner);
			if(mode == 0)
				return;
		}
		
		button = BuddyListPanel.getCloseButton(owner);
		if(mode != 0 || source == button) {
			BuddyListPanel.getWindow(owner).setVisible(false);
			if(mode == 0)
				return;
		}
		
		button = BuddyListPanel.getClearButton(owner);
		if(mode != 0 || source == button) {
			BuddyListPanel.clear(owner);
			if(mode == 0)
				return;
		}

		button = BuddyListPanel.getOkButton(owner);
		if(mode != 0 || source == button) {
			BuddyListPanel.confirm(owner);
			if(mode == 0)
				return;
		}

		// When the mode is not 0, every step above runs in turn and selection follows without any
		// check on the source.
		if(mode == 0 && !(source instanceof ItemComponent))
			return;
		
		BuddyListPanel.select(owner, ((ItemComponent) source).getItem());

	}

	private final BuddyListPanel owner;
}
