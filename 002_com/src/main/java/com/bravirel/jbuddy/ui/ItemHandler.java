package com.bravirel.jbuddy.ui;

import com.bravirel.base.model.TreeItem;

/**
 * Opens what a double-clicked entry of the buddy tree stands for: the tree
 * window of its name.
 */
public class ItemHandler {

	public void open(TreeItem item) {
		OptionsPanel.getInstance().showNamed(MainFrame.getFrame(), item.getName());
	}
}
