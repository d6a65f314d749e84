package com.bravirel.tree.ui;

import javax.swing.Popup;
import javax.swing.Timer;

/**
 * The hover popup of one tree: the popup on screen, the timer that shows or
 * hides it, and its content.
 */
class TooltipState {
	final TooltipManager manager;
	final TreeComponent owner;
	Popup popup;
	Timer timer;
	TipContent tip;

	TooltipState(TooltipManager manager, TreeComponent owner) {
		this.manager = manager;
		this.owner = owner;
	}
}
