/*
 * Timer action for a tree's hover popup. Each time it fires, it asks the manager to show the given
 * node's popup over the given rectangle for the state's tree, with or without animation.
 */
package com.bravirel.tree.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.bravirel.app.registry.Node2;

/**
 * Shows a hover popup when its delay has run out.
 */
class ShowTask implements ActionListener {
	private final TooltipManager manager;
	private final TooltipState state;
	private final Node2 node;
	private final Rectangle rect;
	private final boolean animate;

	ShowTask(TooltipManager manager, TooltipState state, Node2 node, Rectangle rect, boolean animate) {
		this.manager = manager;
		this.state = state;
		this.node = node;
		this.rect = rect;
		this.animate = animate;
	}

	public void actionPerformed(ActionEvent e) {
		// Every firing makes the same request, because all its arguments were fixed when the task
		// was built.
		manager.showPopup(state.owner, node, rect, animate, false);
	}
}
