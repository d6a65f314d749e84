package com.bravirel.tree.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides a hover popup when its delay has run out.
 */
class HideTask implements ActionListener {
	private final TooltipManager manager;
	private final TooltipState state;

	HideTask(TooltipManager manager, TooltipState state) {
		this.manager = manager;
		this.state = state;
	}

	public void actionPerformed(ActionEvent e) {
		manager.hideState(state, false);
	}
}
