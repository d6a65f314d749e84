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

		Object eventComponent = event.getSource();
		Object controlSearch = eventComponent;
		Object controlSearch0 = BuddyListPanel.getSearchButton(owner);
		
		if(mode != 0 || controlSearch == controlSearch0) {
			BuddyListPanel.search(owner);
			if(mode == 0)
				return;
			controlSearch = eventComponent;
		}
		
		controlSearch0 = BuddyListPanel.getCloseButton(owner);
		if(mode != 0 || controlSearch == controlSearch0) {
			BuddyListPanel.getWindow(owner).setVisible(false);
			if(mode == 0)
				return;
			controlSearch = eventComponent;
		}
		
		controlSearch0 = BuddyListPanel.getClearButton(owner);
		if(mode != 0 || controlSearch == controlSearch0) {
			BuddyListPanel.clear(owner);
			if(mode == 0)
				return;
			controlSearch = eventComponent;
		}

		controlSearch0 = BuddyListPanel.getOkButton(owner);
		if(mode != 0 || controlSearch == controlSearch0) {
			BuddyListPanel.confirm(owner);
			if(mode == 0)
				return;
			controlSearch = eventComponent;
		}

		if(mode == 0 && !(controlSearch instanceof ItemComponent))
			return;
		
		BuddyListPanel.select(owner, ((ItemComponent) eventComponent).getItem());

	}

	private final BuddyListPanel owner;
}
