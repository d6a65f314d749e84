/*
 * Keeps one TooltipState per registered tree on a single shared instance and shows or hides a
 * popup for a tree node when the tree fires a property change. register creates the state and adds
 * the listener; unregister hides any popup, stops the timer and removes the listener. A show
 * request either opens a popup at once or starts a one-shot 500 ms timer running ShowTask, and a
 * hide request either closes the popup at once or schedules a HideTask after 500 ms. Each show or
 * hide stops the pending timer first, so only the latest request stays scheduled.
 */
package com.bravirel.tree.ui;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import com.bravirel.app.registry.Node2;

public class TooltipManager {
	public static TooltipManager getInstance() { return instance; }
	private static TooltipManager instance = new TooltipManager();
	static final String propertyName = decode("");

	/**
	 * Maps each tree to its TooltipState; raw types mean every lookup casts the value.
	 */
	private Map popups = Collections.synchronizedMap(new HashMap());
	private TooltipListener listener = new TooltipListener(this, null);

	// strings are stored XOR-encoded
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 112; break;
				case 1: key = 119; break;
				case 2: key = 81; break;
				case 3: key = 115; break;
				default: key = 107; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public synchronized void register(TreeComponent tree) {
		// Registering a tree twice is a no-op, so the property listener is never added twice.
		if (popups.containsKey(tree)) return;
		TooltipState state = new TooltipState(this, tree);
		popups.put(tree, state);
		tree.addPropertyChangeListener(propertyName, listener);
	}
	
	public synchronized boolean isRegistered(TreeComponent tree) {
		return popups.containsKey(tree);
	}

	/**
	 * The tree must be registered, because the removed state is used without a null check.
	 */
	public synchronized void unregister(TreeComponent tree) {
		TooltipState state = (TooltipState) popups.remove(tree);
		Popup popup = state.popup;
		if (popup != null) popup.hide();
		Timer timer = state.timer;
		if (timer != null) timer.stop();
		tree.removePropertyChangeListener(propertyName, listener);
	}

	public void scheduleShow(TreeComponent tree, Node2 node, Rectangle rect) {
		showPopup(tree, node, rect, true, true);
	}

	public synchronized void showPopup(TreeComponent tree, Node2 node,
			Rectangle rect, boolean animate, boolean delay) {
		TooltipState state = (TooltipState) popups.get(tree);
		if (state == null) return;
		displayPopup(state, node, rect, animate, delay);
	}
	
	public void hidePopup(TreeComponent tree) {
		hideDelayed(tree, true);
	}
	
	public synchronized void hideDelayed(TreeComponent tree, boolean animate) {
		TooltipState state = (TooltipState) popups.get(tree);
		if (state == null) return;
		hideState(state, animate);
	}

	public synchronized void cancelPopup(TreeComponent tree) {
		TooltipState state = (TooltipState) popups.get(tree);
		if (state == null) return;
		stopTimer(state);
	}
	
	protected synchronized void displayPopup(TooltipState state, Node2 node,
			Rectangle rect, boolean animate, boolean delay) {
		stopTimer(state);

		Popup popup = state.popup;
		// The popup is shown immediately when delay is false or a popup is already visible, so
		// moving between nodes updates an open tooltip without waiting; the timer is used only
		// when nothing is shown.
		if (!(delay && popup == null)) {
			// show now
			TipContent tip = state.tip;
			if (tip == null) tip = new TipContent(state.owner);
			tip.setNode(node);
			tip.setAnimated(animate);

			Rectangle screenRect = GraphicsEnvironment.
					getLocalGraphicsEnvironment().getMaximumWindowBounds();
			Dimension size = tip.getPreferredSize();
			// The tip goes left of the node; if that starts left of the screen it moves right.
			// Example: rect.x 100, width 50, tip width 200 gives x -100, so x becomes 150.
			int x = rect.x - size.width;
			if (x < screenRect.x) x = rect.x + rect.width;
			// The top is clamped to the usable screen area: with screen height 800, tip height 100
			// and rect.y 760, y becomes 754, which overflows, so y is set to 700.
			int y = rect.y - 6;
			if (y < screenRect.y) y = screenRect.y;
			else if (y+size.height > screenRect.y+screenRect.height)
				y = screenRect.y+screenRect.height-size.height;

			if (popup != null) popup.hide();
			popup = PopupFactory.getSharedInstance()
				.getPopup(state.owner, tip, x, y);
			state.popup = popup;
			popup.show();
			return;
		}

		// delayed show
		Timer timer = new Timer(500, new ShowTask(this, state, node, rect, animate));
		timer.setRepeats(false);
		state.timer = timer;
		timer.start();
	}
	
	protected synchronized void hideState(TooltipState state, boolean animate) {
		stopTimer(state);
		// Without animation the popup is hidden and cleared at once, so the next show starts a
		// delayed timer again.
		if (animate) {
			Timer timer = new Timer(500, new HideTask(this, state));
			timer.setRepeats(false);
			state.timer = timer;
			timer.start();
		} else {
			Popup popup = state.popup;
			if (popup == null) return;
			popup.hide();
			state.popup = null;
		}
	}
	
	/**
	 * Only a running timer is stopped; the reference remains in the state.
	 */
	protected void stopTimer(TooltipState state) {
		Timer t = state.timer;
		if (t == null || !t.isRunning()) return;
		t.stop();
	}

	/**
	 * Not synchronized itself but calls synchronized methods. A Node2 user object gets its path
	 * bounds shifted to screen coordinates by the tree's location before a delayed show; anything
	 * else triggers a delayed hide.
	 */
	private void onPropertyChange(PropertyChangeEvent e) {
		TreeComponent c = (TreeComponent) e.getSource();
		TooltipState state = (TooltipState) popups.get(c);
		stopTimer(state);

		DataTreeNode node = c.getDataNode();
		if (node != null && node.getUserObject() instanceof Node2) {
			Node2 element = (Node2) node.getUserObject();
			Rectangle rect = c.getPathBounds(new TreePath(node.getPath()));
			Point pos = c.getLocationOnScreen();
			rect.translate(pos.x, pos.y);
			scheduleShow(c, element, rect);
		} else {
			hideState(state, true);
		}
	}
	
	static void forwardPropertyChange(TooltipManager manager, PropertyChangeEvent e) {
		manager.onPropertyChange(e);
	}
}
